/*
 * Posted to the main handler by LoadAllHandler when loading fails; gives the message to the task's
 * listener, if still set, then releases the task.
 */
package workout.download;

public class LoadAllErrorRunnable implements Runnable {
    public final LoadAllTask owner;
    public final String message;

    public LoadAllErrorRunnable(LoadAllTask owner, String message){
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        if (owner.listener != null) owner.listener.onError(message);
        owner.release();
    }
}
