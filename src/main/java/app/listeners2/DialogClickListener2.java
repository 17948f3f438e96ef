/*
 * Handles two click targets chosen by the kind code: kind 0 confirms a UnitPickerDialog and any
 * other kind resets an ActionPreviewActivity to its default mode.
 */
package app.listeners2;

import android.view.View;

import com.zaldadex.workout.mytraining.ActionPreviewActivity;

public final class DialogClickListener2 implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public DialogClickListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {

        switch (kind) {
            case 0: {
                UnitPickerDialog activity = (UnitPickerDialog) target;

                UnitPickerListener2 listener2 = activity.listener;
                if (listener2 != null) {
                    // Passes the unit code and label that UnitPickerListener last stored on the
                    // dialog.
                    listener2.onSelect(activity.unit, activity.unitLabel);
                }
                // The dialog is flagged as confirmed after the listener has been told and before
                // it is dismissed.
                activity.confirmed = true;
                activity.dismiss();
                activity.dismiss();

                break;
            }

            default: {
                ActionPreviewActivity activity = (ActionPreviewActivity) target;

                // currentMode is reset first so that refreshMode redraws for the default mode.
                activity.currentMode = activity.defaultMode;
                activity.refreshMode();
                break;
            }
        }
    }

}
