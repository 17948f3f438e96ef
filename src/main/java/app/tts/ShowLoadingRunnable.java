/*
 * Replaces the TtsManager's dialog with a non-cancelable progress dialog on the given activity. It
 * posts FinishInitRunnable to dismiss any dialog still showing, then builds the new one and stores
 * it in alertDialog, where ProgressUpdater and FinishInitRunnable look for it. It notifies the
 * TtsSpeaker callback once the dialog is shown.
 */
package app.tts;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import dradavia.femalefitness.womenworkout.loseweight.R;

public class ShowLoadingRunnable implements Runnable {

    public final TtsManager pr;

    public final Activity activity;

    public ShowLoadingRunnable(TtsManager tTSLibTtsManager, Activity activity) {
        this.pr = tTSLibTtsManager;
        this.activity = activity;
    }

    @Override
    public void run() {
        Activity activity2 = pr.getActivity();
        if (activity2 != null) {
            activity2.runOnUiThread(new FinishInitRunnable(pr));
        }
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(2131821369);
            builder.setView(R.layout.ttslib_dialog_cancelableprogress);
            builder.setNegativeButton(2131821365, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The negative button shuts down and drops the engine, interrupts the progress
                    // thread, then notifies the callback. Each step is null-checked because either
                    // object may already be gone.
                    if (pr.tts != null) {
                        pr.tts.shutdown();
                        pr.tts = null;
                    }
                    if (pr.progressThread != null) {
                        pr.progressThread.interrupt();
                        pr.progressThread = null;
                    }
                    TtsSpeaker.Callback callback = TtsSpeaker.Holder.INSTANCE.callback;
                    if (callback != null) {
                        callback.onResult("", "");
                    }
                }
            });
            // Back presses cannot close it, so only the negative button or a later dismiss closes
            // it.
            builder.setCancelable(false);
            pr.alertDialog = builder.create();
            // A finishing activity cannot host a new window, so in that case the dialog is built
            // and stored but not shown.
            if (!activity.isFinishing()) {
                pr.alertDialog.show();
                TtsSpeaker.Callback callback = TtsSpeaker.Holder.INSTANCE.callback;
                if (callback != null) {
                    callback.onResult("", "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
