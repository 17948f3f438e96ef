/*
 * Handles a tap on the not-hear dialog's download button. It runs downloadListener if set, then
 * dismisses the dialog and only logs any failure from dismiss.
 */
package app.tts;

import android.view.View;

public class Tip implements View.OnClickListener {

    public final NotHearDialogFragment pr;

    public Tip(NotHearDialogFragment tTSLibTipDialogFragment) {
        this.pr = tTSLibTipDialogFragment;
    }

    @Override
    public void onClick(View view) {
        if (pr.downloadListener != null) {
            pr.downloadListener.onClick(view);
        }

        try {
            pr.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
