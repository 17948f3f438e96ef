/*
 * Re-reads a weight picker dialog's pickers on any value change, so the stored weight follows
 * them; which picker moved and the old and new values are ignored.
 */
package app.listeners2;

import androidx.appcompat.widget.picker.NumberPickerView;

import kotlin.jvm.internal.Intrinsics;

public final class MeasureDialogValueListener implements NumberPickerView.OnValueChangeListener {
    public final WeightPickerDialog dialog;

    public MeasureDialogValueListener(WeightPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onValueChange(NumberPickerView view, int oldValue, int newValue) {
        Intrinsics.checkNotNullParameter(this.dialog, "this$0");
        this.dialog.updateWeightFromPickers();
    }
}
