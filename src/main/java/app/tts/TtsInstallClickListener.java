/*
 * Handles the install button of TtsDataMissingDialog by dismissing it and opening the stored
 * engine's voice-data installer. For the Samsung engine it also clears the saved voice config, so
 * the next TtsManager.checkVoiceConfig runs the data check again.
 */
package app.tts;

import android.content.DialogInterface;
import android.text.TextUtils;

import settings.AppSettings;

public class TtsInstallClickListener implements DialogInterface.OnClickListener {

    public final TtsDataMissingDialog dialog;

    public TtsInstallClickListener(TtsDataMissingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        TtsManager.openVoiceDataInstall(this.dialog.activity);
        if (TextUtils.equals(this.dialog.packageName, "com.samsung.SMT")) {
            AppSettings.INSTANCE.setVoiceConfig("");
        }
    }
}
