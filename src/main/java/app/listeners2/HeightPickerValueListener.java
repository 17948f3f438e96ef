package app.listeners2;

import androidx.appcompat.widget.picker.NumberPickerView;

public final class HeightPickerValueListener implements NumberPickerView.e_2 {
    public final HeightPickerDialog dialog;

    public HeightPickerValueListener(HeightPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void a(NumberPickerView view, int oldValue, int newValue) {
        fq.j_2.j(this.dialog, "this$0");
        this.dialog.updateHeightFromPickers();
    }
}
