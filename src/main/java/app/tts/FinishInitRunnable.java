/*
 * Dismisses the TtsManager's alertDialog if it exists and is showing. ShowLoadingRunnable posts it
 * to the UI thread because dismiss touches a window, and failures such as a detached window are
 * only logged.
 */
package app.tts;

import android.app.Dialog;
import android.content.Context;

public class FinishInitRunnable implements Runnable {

    public final TtsManager tTSLibTtsManager;

    public FinishInitRunnable(TtsManager tTSLibTtsManager) {
        this.tTSLibTtsManager = tTSLibTtsManager;
    }

    @Override
    public void run() {
        try {
            Dialog dialog = this.tTSLibTtsManager.alertDialog;
            if (dialog != null && dialog.isShowing()) {
                Context context = this.tTSLibTtsManager.appContext;
                synchronized (DefaultProvider.class) {
                }
                this.tTSLibTtsManager.alertDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
