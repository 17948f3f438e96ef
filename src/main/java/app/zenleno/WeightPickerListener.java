package app.zenleno;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.strings.StringDecoder;
import app.support.PickerValues;

public final class WeightPickerListener implements NumberPickerView.e_2 {
    public final GoalPickerActivity owner;

    @Override
    public final void a(NumberPickerView numberPickerView, int i, int i2) {
        GoalPickerActivity goalPickerActivity = this.owner;
        fq.j_2.j(goalPickerActivity, StringDecoder.decode("", ""));
        double computeGoal = goalPickerActivity.computeGoal(i2 == 0);
        goalPickerActivity.goalValue = computeGoal;
        goalPickerActivity.bindPicker(computeGoal, goalPickerActivity.getIntegerPicker1(), i2 == 0);
        goalPickerActivity.getDecimalPicker1().setValue(PickerValues.toIndex(goalPickerActivity.goalValue));
    }

    public WeightPickerListener(GoalPickerActivity goalPickerActivity) {
        this.owner = goalPickerActivity;
    }
}
