/*
 * Shows a dialog saying voice data is missing when run, which TtsManager.showNoVoiceDataDialog
 * posts to the UI thread. The positive button goes to TtsInstallClickListener and the negative
 * button only dismisses the dialog.
 */
package app.tts;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class TtsDataMissingDialog implements Runnable {

    public final Activity activity;
    public final String packageName;

    public TtsDataMissingDialog(TtsManager manager, Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(2131821367);
        builder.setPositiveButton(2131821366, new TtsInstallClickListener(this));
        builder.setNegativeButton(2131821365, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create();
        // show() can throw if the activity's window is already gone, so a failure here is only
        // logged.
        try {
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
