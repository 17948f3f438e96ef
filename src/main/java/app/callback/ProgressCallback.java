/*
 * Callback contract that reports progress for an indexed item and then readiness.
 */
package app.callback;

public interface ProgressCallback {
    void onProgress(int index, int progress);
    void onReady();
}
