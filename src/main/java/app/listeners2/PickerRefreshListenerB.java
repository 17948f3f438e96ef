/*
 * A number-picker change callback that discards the picker and both values, and triggers a refresh
 * of the held PickerDialog each time it fires.
 */
package app.listeners2;

import androidx.appcompat.widget.picker.NumberPickerView;

import fq.Intrinsics;

/**
 * The dialog refreshed on each change reported to this listener.
 */
public final class PickerRefreshListenerB implements NumberPickerView.e_2 { public final PickerDialog dialog;

    public PickerRefreshListenerB(PickerDialog pickerDialog) {
        this.dialog = pickerDialog;
    }

    @Override
    public final void a(NumberPickerView numberPickerView, int oldValue, int newValue) {
        PickerDialog pickerDialog = this.dialog;
        Intrinsics.j(pickerDialog, "this$0");
        pickerDialog.refresh();
    }
}
