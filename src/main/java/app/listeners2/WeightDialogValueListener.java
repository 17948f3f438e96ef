package app.listeners2;

import androidx.appcompat.widget.picker.NumberPickerView;

public final class WeightDialogValueListener implements NumberPickerView.e_2 {
    public final WeightPickerDialog dialog;

    public WeightDialogValueListener(WeightPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void a(NumberPickerView view, int oldValue, int newValue) {
        fq.j_2.j(this.dialog, "this$0");
        this.dialog.updateWeightFromPickers();
    }
}
