/*
 * Forwards each value change from its number picker to the owning NumberPickerDialog's
 * onValueChanged, ignoring the old and new values.
 */
package app.listeners2;

import androidx.appcompat.widget.picker.NumberPickerView;

public final class DecimalChangeListener implements NumberPickerView.e_2 {

  public final NumberPickerDialog owner;

  public DecimalChangeListener(NumberPickerDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void a(NumberPickerView numberPickerView, int oldVal, int newVal) {
    owner.onValueChanged();
  }
}
