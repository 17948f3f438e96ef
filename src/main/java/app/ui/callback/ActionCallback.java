/*
 * Declares progress reporting as a value against a maximum, plus a completion signal.
 */
package app.ui.callback;

public interface ActionCallback {

    void onProgress(int progress,int max);

    void onComplete();

}
