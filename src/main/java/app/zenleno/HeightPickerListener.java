package app.zenleno;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.listeners2.NumberFormatUtils;
import app.listeners2.StringFormatter;

import app.listeners.WorkoutDataHelper;

import app.strings.StringDecoder;

import app.support.PickerValues;

import units.UnitFormatter;

public final class HeightPickerListener implements NumberPickerView.OnValueChangeListener {
    public final GoalPickerActivity owner;

    @Override
    public final void onValueChange(NumberPickerView numberPickerView, int i, int i2) {
        double d;
        GoalPickerActivity goalPickerActivity = this.owner;
        Intrinsics.checkNotNullParameter(goalPickerActivity, StringDecoder.decode("", ""));
        boolean firstUnit = true;
        if (i2 != 0) {
            double value = goalPickerActivity.getIntegerPicker2().getValue() + goalPickerActivity.range.getFirst();
            double combined = NumberFormatUtils.computeRounded(goalPickerActivity.getDecimalPicker2().getValue() * 1.0d, 10, value, 1);
            if (combined != goalPickerActivity.lastValueT) {
                goalPickerActivity.lastValueT = combined;
                goalPickerActivity.lastValueS = WorkoutDataHelper.roundDouble(UnitFormatter.convertTo(combined, 3), 1);
            }
            d = goalPickerActivity.lastValueS;
        } else {
            double value2 = (((int) UnitFormatter.convertTo(goalPickerActivity.range.getFirst(), 3)) * 1.0d) + goalPickerActivity.getIntegerPicker2().getValue();
            double combined2 = StringFormatter.computeFloored(goalPickerActivity.getDecimalPicker2().getValue() * 1.0d, 10, 1, value2);
            if (goalPickerActivity.lastValueS != combined2) {
                goalPickerActivity.lastValueS = combined2;
                goalPickerActivity.lastValueT = WorkoutDataHelper.roundDouble(UnitFormatter.convertFrom(combined2, 3), 1);
            }
            d = goalPickerActivity.lastValueT;
        }
        NumberPickerView integerPicker2 = goalPickerActivity.getIntegerPicker2();
        if (i2 != 0) {
            firstUnit = false;
        }
        goalPickerActivity.bindPicker(d, integerPicker2, firstUnit);
        goalPickerActivity.getDecimalPicker2().setValue(PickerValues.toIndex(d));
    }

    public HeightPickerListener(GoalPickerActivity goalPickerActivity) {
        this.owner = goalPickerActivity;
    }
}
