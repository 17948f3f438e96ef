/*
 * Turns a number picker's newly selected position into a step offset and stores it on the
 * OffsetPicker host, replacing the previous offset.
 */
package app.listeners2;

import androidx.appcompat.widget.picker.NumberPickerView;

public final class OffsetListener implements NumberPickerView.e_2 {
    public final OffsetPicker host;

    public OffsetListener(OffsetPicker offsetPicker) {
        this.host = offsetPicker;
    }

    @Override
    public final void a(NumberPickerView numberPickerView, int i, int i2) {
        OffsetPicker offsetPicker = this.host;
        fq.j_2.j(offsetPicker, "this$0");
        // Picker positions 0..4 map to offsets -10, -5, 0, 5, 10
        int offset = 0;
        // A position outside 0 to 4 leaves offset at 0, the same result as position 2.
        if (i2 == 0) {
            offset = -10;
        } else if (i2 == 1) {
            offset = -5;
        } else if (i2 == 2) {
            offset = 0;
        } else if (i2 == 3) {
            offset = 5;
        } else if (i2 == 4) {
            offset = 10;
        }
        offsetPicker.offset = offset;
    }
}
