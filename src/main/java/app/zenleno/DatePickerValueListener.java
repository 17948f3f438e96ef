/*
 * Converts the value shown by a ZenleNoPickerActivity's integer and decimal pickers when its unit
 * picker changes, then rebuilds the integer picker for the new unit. The activity holds the same
 * measurement twice: pendingValue for unit index 0 and sliderValue for the other unit. The branch
 * reads the pickers in the old unit and updates the matching field. It derives the other field by
 * UnitFormatter conversion rounded to one decimal and shows that one. currentValue receives the
 * result, the integer labels are regenerated from heightRange, and both pickers are moved to the
 * converted value.
 */
package app.zenleno;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.ranges.IntRange;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.listeners.WorkoutDataHelper;

import app.listeners2.NumberFormatUtils;
import app.listeners2.StringFormatter;

import app.strings.StringDecoder;

import app.support.PickerValues;

import units.UnitFormatter;

public final class DatePickerValueListener implements NumberPickerView.OnValueChangeListener {
    public final ZenleNoPickerActivity owner;

    @Override
    public final void onValueChange(NumberPickerView numberPickerView, int i, int i2) {
        double d;
        ZenleNoPickerActivity zenleNoPickerActivity = this.owner;
        Intrinsics.checkNotNullParameter(zenleNoPickerActivity, StringDecoder.decode("", ""));
        boolean firstUnit = true;
        // i2 is the new unit index. A nonzero value means the pickers still show a unit-0 value,
        // built from the integer picker index plus heightRange's first value and combined with the
        // decimal picker position by computeRounded.
        if (i2 != 0) {
            double value = zenleNoPickerActivity.getIntegerPicker().getValue() + zenleNoPickerActivity.heightRange.getFirst();
            double combined = NumberFormatUtils.computeRounded(zenleNoPickerActivity.getDecimalPicker().getValue() * 1.0d, 10, value, 1);
            // The pair is recomputed only when the reading differs from the cached pendingValue.
            // Switching units back and forth without touching the pickers therefore reuses the
            // stored sliderValue instead of adding another rounding step.
            if (combined != zenleNoPickerActivity.pendingValue) {
                zenleNoPickerActivity.pendingValue = combined;
                zenleNoPickerActivity.sliderValue = WorkoutDataHelper.roundDouble(UnitFormatter.convertTo(combined, 3), 1);
            }
            d = zenleNoPickerActivity.sliderValue;
        } else {
            // In unit 1 the integer scale starts at heightRange's first value converted and
            // truncated to int, so the picker index is offset by that instead of the raw range
            // start.
            double value2 = (((int) UnitFormatter.convertTo(zenleNoPickerActivity.heightRange.getFirst(), 3)) * 1.0d) + zenleNoPickerActivity.getIntegerPicker().getValue();
            double combined2 = StringFormatter.computeFloored(zenleNoPickerActivity.getDecimalPicker().getValue() * 1.0d, 10, 1, value2);
            // The same caching applies in this direction: pendingValue is re-derived only when the
            // shown unit-1 value has changed.
            if (zenleNoPickerActivity.sliderValue != combined2) {
                zenleNoPickerActivity.sliderValue = combined2;
                zenleNoPickerActivity.pendingValue = WorkoutDataHelper.roundDouble(UnitFormatter.convertFrom(combined2, 3), 1);
            }
            d = zenleNoPickerActivity.pendingValue;
        }
        zenleNoPickerActivity.currentValue = d;
        NumberPickerView integerPicker = zenleNoPickerActivity.getIntegerPicker();
        // firstUnit is true only when switching to unit index 0, and it selects which label set
        // buildValues produces.
        if (i2 != 0) {
            firstUnit = false;
        }
        IntRange heightRange = zenleNoPickerActivity.heightRange;
        // integerPickerLabels is assigned here and read back below, so each null check after this
        // line sees the freshly built array.
        integerPicker.setDisplayedValues(zenleNoPickerActivity.integerPickerLabels = PickerValues.buildValues(heightRange.getFirst(), heightRange.getLast(), firstUnit));
        // Truncating d gives the integer label to select. It is clamped to the numeric first and
        // last labels so an out-of-range conversion lands on the nearest end; for example, labels
        // 50 to 90 and d = 95.7 give 90.
        int i3 = (int) d;
        String[] strArr = zenleNoPickerActivity.integerPickerLabels;
        if (strArr == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
            throw null;
        }
        Object lastValue = ArraysKt.last(strArr);
        Intrinsics.checkNotNull(lastValue);
        if (i3 > Integer.parseInt((String) lastValue)) {
            String[] strArr2 = zenleNoPickerActivity.integerPickerLabels;
            if (strArr2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                throw null;
            }
            Object last = ArraysKt.last(strArr2);
            Intrinsics.checkNotNull(last);
            i3 = Integer.parseInt((String) last);
        } else {
            String[] strArr3 = zenleNoPickerActivity.integerPickerLabels;
            if (strArr3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                throw null;
            }
            Object firstValue = ArraysKt.first(strArr3);
            Intrinsics.checkNotNull(firstValue);
            if (i3 < Integer.parseInt((String) firstValue)) {
                String[] strArr4 = zenleNoPickerActivity.integerPickerLabels;
                if (strArr4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                Object first = ArraysKt.first(strArr4);
                Intrinsics.checkNotNull(first);
                i3 = Integer.parseInt((String) first);
            }
        }
        String[] strArr5 = zenleNoPickerActivity.integerPickerLabels;
        if (strArr5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
            throw null;
        }
        // indexOf returns -1 when the text is not among the labels. Math.max turns that into 0,
        // and Math.min below keeps the index under the array length.
        int max = Math.max(ArraysKt.indexOf(strArr5, String.valueOf(i3)), 0);
        String[] strArr6 = zenleNoPickerActivity.integerPickerLabels;
        if (strArr6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
            throw null;
        }
        integerPicker.setValue(Math.min(max, strArr6.length - 1));
        // The decimal picker is positioned from d through PickerValues.toIndex, after the integer
        // picker has been set.
        zenleNoPickerActivity.getDecimalPicker().setValue(PickerValues.toIndex(d));
    }

    public DatePickerValueListener(ZenleNoPickerActivity zenleNoPickerActivity) {
        this.owner = zenleNoPickerActivity;
    }
}
