/*
 * Declares a callback that receives one workout id string.
 */
package app.callback2;

public interface ResultCallback {
    void onResult(String workoutId);
}
