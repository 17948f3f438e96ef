/*
 * Reacts to a change of the unit index by converting the value shown on the integer and decimal
 * pickers into the other unit, then redrawing both pickers. The dialog caches two values:
 * lastRounded for index 0 and startValue for the converted scale. Each switch recomputes the value
 * in the unit being left and refreshes its counterpart only when that value changed, so switching
 * back and forth without touching the pickers keeps the same pair. The integer picker's labels are
 * then rebuilt for the new unit and its position is clamped to them.
 */
package app.zenleno;

import kotlin.ranges.IntRange;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.listeners.WorkoutDataHelper;
import app.listeners2.NumberFormatUtils;
import app.listeners2.StringFormatter;
import app.strings.StringDecoder;
import app.support.PickerValues;
import units.UnitFormatter;

public final class DecimalPickerListener implements NumberPickerView.OnValueChangeListener {
    public final ZenleNoPickerDialog dialog;

    public DecimalPickerListener(ZenleNoPickerDialog zenleNoPickerDialog) {
        super();
        dialog = zenleNoPickerDialog;
    }

    @Override
    public final void onValueChange(NumberPickerView numberPickerView, int oldVal, int newVal) {
        ZenleNoPickerDialog zenleNoPickerDialog = dialog;
        Intrinsics.checkNotNullParameter(zenleNoPickerDialog, StringDecoder.decode("", ""));
        double prev;
        // Convert the shown value when the unit changes, caching both unit values
        if (newVal != 0) {
            double base = zenleNoPickerDialog.getIntegerPicker().getValue() + zenleNoPickerDialog.valueRange.getFirst();
            double next = NumberFormatUtils.computeRounded(1.0 * zenleNoPickerDialog.getDecimalPicker().getValue(), 10, base, 1);
            if (next != zenleNoPickerDialog.lastRounded) {
                zenleNoPickerDialog.lastRounded = next;
                zenleNoPickerDialog.startValue = WorkoutDataHelper.roundDouble(UnitFormatter.convertTo(next, 3), 1);
            }
            prev = zenleNoPickerDialog.startValue;
        } else {
            // In the converted scale the first label is the range start converted with mode 3 and
            // truncated to int, the same base SaveClickListener uses when reading the pickers.
            int convertedStart = (int) UnitFormatter.convertTo(zenleNoPickerDialog.valueRange.getFirst(), 3);
            double base = zenleNoPickerDialog.getIntegerPicker().getValue() + convertedStart;
            double next = StringFormatter.computeFloored(1.0 * zenleNoPickerDialog.getDecimalPicker().getValue(), 10, 1, base);
            if (zenleNoPickerDialog.startValue != next) {
                zenleNoPickerDialog.startValue = next;
                zenleNoPickerDialog.lastRounded = WorkoutDataHelper.roundDouble(UnitFormatter.convertFrom(next, 3), 1);
            }
            prev = zenleNoPickerDialog.lastRounded;
        }
        // prev is the value in the unit being switched to, and the pickers are positioned on it
        // below.
        zenleNoPickerDialog.currentValue = prev;
        NumberPickerView integerPicker = zenleNoPickerDialog.getIntegerPicker();
        IntRange range = zenleNoPickerDialog.valueRange;
        // The new labels are stored on the dialog so the clamps and lookups that follow use the
        // same array; the flag tells buildValues whether index 0 is the new unit.
        integerPicker.setDisplayedValues(
                zenleNoPickerDialog.integerValues = PickerValues.buildValues(range.getFirst(), range.getLast(), newVal == 0));
        // Truncates to the integer part and clamps it to the first and last labels. For example,
        // 45.3 against labels starting at "50" becomes 50 and lands on index 0.
        int current2 = (int) prev;
        String[] arr = zenleNoPickerDialog.integerValues;
        if (arr != null) {
            Object first = ArraysKt.first(arr);
            Intrinsics.checkNotNull(first);
            if (current2 < Integer.parseInt((String) first)) {
                arr = zenleNoPickerDialog.integerValues;
                if (arr != null) {
                    Object firstValue = ArraysKt.first(arr);
                    Intrinsics.checkNotNull(firstValue);
                    current2 = Integer.parseInt((String) firstValue);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
            } else {
                arr = zenleNoPickerDialog.integerValues;
                if (arr != null) {
                    Object last = ArraysKt.last(arr);
                    Intrinsics.checkNotNull(last);
                    if (current2 > Integer.parseInt((String) last)) {
                        arr = zenleNoPickerDialog.integerValues;
                        if (arr != null) {
                            Object lastValue = ArraysKt.last(arr);
                            Intrinsics.checkNotNull(lastValue);
                            current2 = Integer.parseInt((String) lastValue);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
            }
            arr = zenleNoPickerDialog.integerValues;
            if (arr != null) {
                // A label that is not found makes indexOf return -1, which max turns into 0; min
                // keeps the index inside the array.
                current2 = Math.max(ArraysKt.indexOf(arr, String.valueOf(current2)), 0);
                arr = zenleNoPickerDialog.integerValues;
                if (arr != null) {
                    integerPicker.setValue(Math.min(current2, arr.length - 1));
                    // The decimal picker's index is derived from prev by PickerValues.toIndex.
                    zenleNoPickerDialog.getDecimalPicker().setValue(PickerValues.toIndex(prev));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
            throw null;
        }
    }
}
