/*
 * A one-method callback fired when voice engine setup completes.
 */
package app.callback2;

/** Told once the voice engine has been set up. */
public interface Listener {
    void onComplete();
}
