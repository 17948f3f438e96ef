/*
 * Shows one progress value on the TtsManager's progress dialog. It sets the bar and fills the
 * number label from progress and the bar's max.
 */
package app.tts;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import dradavia.femalefitness.womenworkout.loseweight.R;

public class ProgressUpdater implements Runnable {
    public final TtsManager pr;
    public final int progress;

    public ProgressUpdater(TtsManager tTSLibTtsManager, int i) {
        this.pr = tTSLibTtsManager;
        this.progress = i;
    }


    @Override
    public void run() {
        Dialog dialog = this.pr.alertDialog;
        // Skipped when the dialog is gone or hidden, so updates arriving after cancel or dismissal
        // do nothing. It touches views, so it belongs on the UI thread.
        if (dialog != null && dialog.isShowing()) {
            ProgressBar progressBar = (ProgressBar) this.pr.alertDialog.findViewById(R.id.progress);
            progressBar.setProgress(this.progress);
            ((TextView) this.pr.alertDialog.findViewById(R.id.progress_number)).setText(String.format("", new Object[]{Integer.valueOf(this.progress), Integer.valueOf(progressBar.getMax())}));
        }
    }
}
