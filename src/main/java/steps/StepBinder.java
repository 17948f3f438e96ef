/*
 * Given to a bound client, getService returns the very instance passed in, so the client calls the
 * service directly within the same process.
 */
package steps;

import android.os.Binder;

/** The counter service's binder: hands the bound client the service itself. */
public class StepBinder<T> extends Binder {
    private final T service;

    public StepBinder(T service) {
        this.service = service;
    }

    public T getService() {
        return service;
    }
}
