/*
 * Runs one of three click actions by kind: 0 dismisses a weight picker, 1 confirms a
 * ConfirmationDialog, and any other value passes the fragment and the clicked view to
 * DoActionFragment.onPauseClick.
 */
package app.listeners2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import android.view.View;

import app.dialogs.ConfirmationDialog;
import app.dialogs.ConfirmationListener;
import app.lambda.DoActionFragment;
import app.strings.StringDecoder;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i == 0) {
            WeightPickerDialog weightPickerDialog = (WeightPickerDialog) this.target;
            Intrinsics.checkNotNullParameter(weightPickerDialog, "");
            weightPickerDialog.dismiss();
        } else if (i != 1) {
            DoActionFragment.onPauseClick((DoActionFragment) this.target, view);
        } else {
            ConfirmationDialog confirmationDialog = (ConfirmationDialog) this.target;
            Intrinsics.checkNotNullParameter(confirmationDialog, StringDecoder.decode("", ""));
            ConfirmationListener confirmationListener = confirmationDialog.listener;
            // The listener runs first, if set. With a null listener the dialog is still marked
            // confirmed and closed.
            if (confirmationListener != null) {
                confirmationListener.onConfirm();
            }
            confirmationDialog.confirmed = true;
            confirmationDialog.dismiss();
        }
    }
}
