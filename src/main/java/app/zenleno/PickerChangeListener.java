/*
 * Forwards every value change of a NumberPickerView to updateState on its BottomDialogFragment
 * owner; the old and new values passed in are not used.
 */
package app.zenleno;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.strings.StringDecoder;

public final class PickerChangeListener implements NumberPickerView.e_2 {
    public final BottomDialogFragment owner;

    @Override
    public final void a(NumberPickerView numberPickerView, int i, int i2) {
        BottomDialogFragment bottomDialogFragment = this.owner;
        fq.j_2.j(bottomDialogFragment, StringDecoder.decode("", ""));
        bottomDialogFragment.updateState();
    }

    public PickerChangeListener(BottomDialogFragment bottomDialogFragment) {
        this.owner = bottomDialogFragment;
    }
}
