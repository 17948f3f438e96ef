/*
 * On a unit change for the first picker pair of a GoalPickerActivity, the activity computes the
 * goal in the new unit. The result is stored in goalValue and redisplayed through bindPicker and
 * the decimal picker.
 */
package app.zenleno;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.strings.StringDecoder;
import app.support.PickerValues;

public final class WeightPickerListener implements NumberPickerView.OnValueChangeListener {
    public final GoalPickerActivity owner;

    @Override
    public final void onValueChange(NumberPickerView numberPickerView, int i, int i2) {
        GoalPickerActivity goalPickerActivity = this.owner;
        Intrinsics.checkNotNullParameter(goalPickerActivity, StringDecoder.decode("", ""));
        // computeGoal receives true for any nonzero unit index, while bindPicker receives the
        // opposite flag, true only for index 0.
        double computeGoal = goalPickerActivity.computeGoal(i2 != 0);
        goalPickerActivity.goalValue = computeGoal;
        goalPickerActivity.bindPicker(computeGoal, goalPickerActivity.getIntegerPicker1(), i2 == 0);
        goalPickerActivity.getDecimalPicker1().setValue(PickerValues.toIndex(goalPickerActivity.goalValue));
    }

    public WeightPickerListener(GoalPickerActivity goalPickerActivity) {
        this.owner = goalPickerActivity;
    }
}
