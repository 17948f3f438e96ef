// Stands for Play services' TaskCompletionSource (play-services-tasks, not served): completes a task once.
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> {
    private T result;
    private Exception exception;
    private boolean complete;

    public void setResult(T result) {
        if (complete) throw new IllegalStateException("Task is already complete");
        this.result = result;
        complete = true;
    }

    public void setException(Exception e) {
        if (complete) throw new IllegalStateException("Task is already complete");
        exception = e;
        complete = true;
    }
}
