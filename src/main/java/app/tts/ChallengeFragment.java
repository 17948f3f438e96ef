/*
 * Handles a tap on the not-hear dialog's select button. It runs the owner's selectListener if one
 * is set, then dismisses the dialog and only logs any failure from dismiss.
 */
package app.tts;

import android.view.View;

public class ChallengeFragment implements View.OnClickListener {

    public final NotHearDialogFragment pr;

    public ChallengeFragment(NotHearDialogFragment tTSLibTipDialogFragment) {
        this.pr = tTSLibTipDialogFragment;
    }

    @Override
    public void onClick(View view) {
        if (pr.selectListener != null) {
            pr.selectListener.onClick(view);
        }
        try {
            pr.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
