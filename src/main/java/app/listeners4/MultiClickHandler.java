package app.listeners4;

import android.view.View;

import java.util.Objects;

import analytics.EventLogger;
import app.zenleno.GoalPickerActivity;
import app.zenleno.StepCallback;
import app.drink.DrinkFragment;
import app.lambda.ExerciseDoFragment;
import app.listeners.WorkoutDataHelper;
import app.progress.WorkoutProgress2;
import app.support.UnitHelper;
import app.ui.PromptDialog;
import app.workout.ui.PauseScreen;
import checks.Intrinsics;
import branodor.HealthPrefs;
import fragments.BaseFragment;
import prefs.LongPreferenceProperty;
import reflect.KProperty;
import app.strings.StringDecoder;
import units.UnitFormatter;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MusicActivity;

public final class MultiClickHandler implements View.OnClickListener {
    public final int type;
    public final Object value;

    public MultiClickHandler(Object obj, int i) {
        this.type = i;
        this.value = obj;
    }

    @Override
    public final void onClick(View view) {
        WorkoutProgress2 progress;
        int targetUnit;
        double roundedJ;
        double roundedI;
        switch (this.type) {
            case 0:
                ActivityHolder activityHolder = (ActivityHolder) this.value;
                Intrinsics.checkNotNullParameter(activityHolder, StringDecoder.decode("", ""));
                new PromptDialog(activityHolder.activity).show();
                return;
            case 1:
                BaseFragment drinkFragment = (DrinkFragment) this.value;
                int limit = DrinkFragment.LIMIT;
                Intrinsics.checkNotNullParameter(drinkFragment, "");
                drinkFragment.hostActivity.onBackPressed();
                return;
            case 2:
                KProperty<Object>[] goalProperties = GoalPickerActivity.PROPERTIES;
                GoalPickerActivity goalPickerActivity = (GoalPickerActivity) this.value;
                Intrinsics.checkNotNullParameter(goalPickerActivity, StringDecoder.decode("", ""));
                if (goalPickerActivity.getUnitPicker1().getValue() == 0) {
                    roundedI = goalPickerActivity.getIntegerPicker1().getValue() + (int) UnitFormatter.truncateDouble(goalPickerActivity.range.value, 3) + WorkoutDataHelper.roundDouble(goalPickerActivity.getDecimalPicker1().getValue() * 1.0d / 10, 1);
                } else {
                    roundedI = WorkoutDataHelper.roundDouble(goalPickerActivity.getDecimalPicker1().getValue() * 1.0d / 10 + (goalPickerActivity.getIntegerPicker1().getValue() + goalPickerActivity.range.value), 1);
                }
                if (goalPickerActivity.getUnitPicker1().getValue() != goalPickerActivity.getUnitPicker2().getValue()) {
                    if (goalPickerActivity.getUnitPicker1().getValue() == 0) {
                        roundedI = WorkoutDataHelper.roundDouble((double) UnitFormatter.floorFloat((float) roundedI, 3), 1);
                    } else {
                        roundedI = WorkoutDataHelper.roundDouble((double) UnitFormatter.ceilFloat((float) roundedI, 3), 1);
                    }
                }
                if (goalPickerActivity.getUnitPicker2().getValue() != 0) {
                    roundedJ = WorkoutDataHelper.roundDouble(goalPickerActivity.getDecimalPicker2().getValue() * 1.0d / 10 + (goalPickerActivity.getIntegerPicker2().getValue() + goalPickerActivity.range.value), 1);
                } else {
                    roundedJ = (goalPickerActivity.getIntegerPicker2().getValue() + (int) UnitFormatter.truncateDouble(goalPickerActivity.range.value, 3)) + WorkoutDataHelper.roundDouble(goalPickerActivity.getDecimalPicker2().getValue() * 1.0d / 10, 1);
                }
                if (goalPickerActivity.getUnitPicker2().getValue() != 0) {
                    targetUnit = 3;
                } else {
                    targetUnit = 0;
                }
                progress = WorkoutProgress2.INSTANCE;
                long now = goalPickerActivity.startTime;
                int currentUnitType = goalPickerActivity.unitSystem;
                Objects.requireNonNull(progress);
                if (targetUnit != HealthPrefs.getCurrentHeightUnit()) {
                    progress.toggleUnit();
                }
                double roundedJ2 = UnitFormatter.truncateDouble(roundedJ, targetUnit);
                float targetJ = (float) roundedJ2;
                double roundedI2 = UnitFormatter.truncateDouble(roundedI, targetUnit);
                float targetI = (float) roundedI2;
                if (currentUnitType != 0) {
                    if (currentUnitType != 1) {
                        if (currentUnitType == 2 && now > ((Number) ((LongPreferenceProperty) WorkoutProgress2.dailyTimestamp).getValue(progress, WorkoutProgress2.properties[10])).longValue()) {
                            ((LongPreferenceProperty) WorkoutProgress2.level2Target).setValue(progress, WorkoutProgress2.properties[16], Float.valueOf(targetJ));
                            ((LongPreferenceProperty) WorkoutProgress2.dailyTimestamp).setValue(progress, WorkoutProgress2.properties[10], Long.valueOf(System.currentTimeMillis()));
                            ((LongPreferenceProperty) WorkoutProgress2.level2Threshold).setValue(progress, WorkoutProgress2.properties[19], Float.valueOf(targetI));
                        }
                    } else if (now > ((Number) ((LongPreferenceProperty) WorkoutProgress2.monthlyTimestamp).getValue(progress, WorkoutProgress2.properties[8])).longValue()) {
                        ((LongPreferenceProperty) WorkoutProgress2.level1Target).setValue(progress, WorkoutProgress2.properties[14], Float.valueOf(targetJ));
                        ((LongPreferenceProperty) WorkoutProgress2.monthlyTimestamp).setValue(progress, WorkoutProgress2.properties[8], Long.valueOf(System.currentTimeMillis()));
                        ((LongPreferenceProperty) WorkoutProgress2.level1Threshold).setValue(progress, WorkoutProgress2.properties[18], Float.valueOf(targetI));
                    }
                } else if (now > ((Number) ((LongPreferenceProperty) WorkoutProgress2.weeklyTimestamp).getValue(progress, WorkoutProgress2.properties[9])).longValue()) {
                    ((LongPreferenceProperty) WorkoutProgress2.level0Target).setValue(progress, WorkoutProgress2.properties[15], Float.valueOf(targetJ));
                    ((LongPreferenceProperty) WorkoutProgress2.weeklyTimestamp).setValue(progress, WorkoutProgress2.properties[9], Long.valueOf(System.currentTimeMillis()));
                    ((LongPreferenceProperty) WorkoutProgress2.level0Threshold).setValue(progress, WorkoutProgress2.properties[17], Float.valueOf(targetI));
                }
                String unitText;
                String unitKey;
                if (HealthPrefs.getCurrentHeightUnit() == 0) {
                    unitText = "";
                    unitKey = "";
                } else {
                    unitText = "";
                    unitKey = "";
                }
                String unitLabel = StringDecoder.decode(unitText, unitKey);
                EventLogger.log(goalPickerActivity.getContext(), StringDecoder.decode("", ""), "item_id",
                        UnitHelper.unitName(goalPickerActivity.unitSystem) + StringDecoder.decode("", "") + progress.getStartValue(goalPickerActivity.unitSystem) + " " + unitLabel
                        + StringDecoder.decode("", "") + progress.getTargetValue(goalPickerActivity.unitSystem) + " " + unitLabel);
                StepCallback stepCallback = goalPickerActivity.listener;
                if (stepCallback != null) {
                    stepCallback.onDone();
                }
                goalPickerActivity.dismiss();
                return;
            case 3:
                KProperty<Object>[] musicProperties = MusicActivity.PROPERTIES;
                MusicActivity musicActivity = (MusicActivity) this.value;
                Intrinsics.checkNotNullParameter(musicActivity, StringDecoder.decode("", ""));
                musicActivity.setPlayerVisible(true);
                return;
            default:
                PauseScreen pauseScreen = (ExerciseDoFragment) this.value;
                int initialValue = ExerciseDoFragment.initialValue;
                Intrinsics.checkNotNullParameter(pauseScreen, StringDecoder.decode("", ""));
                pauseScreen.onPauseAction();
                return;
        }
    }
}
