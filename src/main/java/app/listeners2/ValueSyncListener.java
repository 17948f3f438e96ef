/*
 * When the unit wheel changes, switches the owning NumberPickerDialog to the chosen unit, converts
 * the current value and rebuilds the integer and decimal wheels for the new unit. The value is
 * then kept within the new integer range, and both wheels are set to the matching entries. Every
 * step reads and writes fields shared on the dialog, so they run in a fixed order.
 */
package app.listeners2;

import androidx.activity.p_2;
import androidx.appcompat.widget.picker.NumberPickerView;

import java.util.Objects;

import kotlin.collections.ArraysKt;
import units.UnitFormatter;
import app.listeners.AppUtils;
import dradavia.femalefitness.womenworkout.loseweight.R;

public final class ValueSyncListener implements NumberPickerView.e_2 {

   public final NumberPickerDialog owner;

    public ValueSyncListener(NumberPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void a(NumberPickerView numberPickerView, int oldVal, int newVal) {
        // The unit is parsed from the label at the new index of unitValues, so that array must
        // match the wheel's entries.
        owner.unitType = UnitFormatter.parseUnit(owner.unitValues[newVal]);
        // onUnitChanged runs before the conversion so that the dialog's state reflects the new
        // unit.
        owner.onUnitChanged();
        owner.currentValue = UnitFormatter.convert(owner.unitSystem, owner.unitType);
        // The integer choices are always rebuilt from the valueRange bounds, unlike the decimal
        // choices below.
        owner.integerValues = p_2.e(owner.valueRange.a, owner.valueRange.b, UnitFormatter.toRangeUnit(owner.unitType));
        ((NumberPickerView) owner.findViewById(R.id.integerPicker)).r(owner.integerValues);
        ((NumberPickerView) owner.findViewById(R.id.integerPicker)).setMaxValue(owner.integerValues.length - 1);
        owner.decimalValues = p_2.c(owner.currentValue, AppUtils.getRoundedWeightA(owner.valueRange, owner.unitType), AppUtils.getRoundedWeightB(owner.valueRange, owner.unitType));
        // The decimal wheel is rebuilt only when its length changes.
        if(owner.decimalValues.length - 1 != ((NumberPickerView) owner.findViewById(R.id.decimalPicker)).getMaxValue()) {
            ((NumberPickerView) owner.findViewById(R.id.decimalPicker)).r(owner.decimalValues);
            ((NumberPickerView) owner.findViewById(R.id.decimalPicker)).setMaxValue(owner.decimalValues.length - 1);
        }

        String integerPart = AppUtils.getIntegerPart(owner.currentValue);
        String decimalPart = AppUtils.getDecimalPart(owner.currentValue);
        int parsedInteger = Integer.parseInt(integerPart);
        // requireNonNull throws if integerValues is empty, so the range must produce at least one
        // entry.
        String lastInteger = Objects.requireNonNull(ArraysKt.lastOrNull(owner.integerValues));
        int integerValue;
        // Clamp the converted value to the ends of the new ranges.
        if(parsedInteger > Integer.parseInt(lastInteger)) {
            decimalPart = Objects.requireNonNull(ArraysKt.lastOrNull(owner.decimalValues));
            integerValue = Integer.parseInt(Objects.requireNonNull(ArraysKt.lastOrNull(owner.integerValues)));
        } else {
            String firstInteger = Objects.requireNonNull(ArraysKt.firstOrNull(owner.integerValues));
            if(parsedInteger < Integer.parseInt(firstInteger)) {
                decimalPart = Objects.requireNonNull(ArraysKt.firstOrNull(owner.decimalValues));
                integerValue = Integer.parseInt(Objects.requireNonNull(ArraysKt.firstOrNull(owner.integerValues)));
            } else {
                integerValue = Integer.parseInt(integerPart);
            }
        }

        ((NumberPickerView) owner.findViewById(R.id.integerPicker)).setValue(ArraysKt.indexOf(owner.integerValues, String.valueOf(integerValue)));
        ((NumberPickerView) owner.findViewById(R.id.decimalPicker)).setValue(ArraysKt.indexOf(owner.decimalValues, decimalPart));
    }
}
