/*
 * One click listener dispatching on a type code fixed at construction, with value holding the
 * target of that branch. Code 2 reads two goal values from a GoalPickerActivity's two picker sets
 * and brings them to one unit. It stores them into WorkoutProgress2 in the slot chosen by
 * unitSystem, logs an event, notifies the StepCallback and dismisses. The other codes show a
 * prompt dialog, go back from drink settings, show the music player or run the pause action. Each
 * branch casts value, so a mismatched object throws ClassCastException on click.
 */
package app.listeners4;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import java.util.Objects;

import analytics.EventLogger;
import app.zenleno.GoalPickerActivity;
import app.zenleno.StepCallback;
import app.drink.DrinkSettingFragment;
import app.lambda.ExerciseDoFragment;
import app.listeners.WorkoutDataHelper;
import app.progress.WorkoutProgress2;
import app.support.PickerValues;
import app.ui.PromptDialog;
import app.workout.ui.PauseScreen;
import branodor.HealthPrefs;
import base.BaseFragment;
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
                // Goes back through the fragment's activity rather than the fragment itself, which
                // closes the drink settings screen the same way the system back key would.
                BaseFragment drinkFragment = (DrinkSettingFragment) this.value;
                Intrinsics.checkNotNullParameter(drinkFragment, "");
                drinkFragment.activity.onBackPressed();
                return;
            case 2:
                GoalPickerActivity goalPickerActivity = (GoalPickerActivity) this.value;
                Intrinsics.checkNotNullParameter(goalPickerActivity, StringDecoder.decode("", ""));
                // Builds the first value from picker set one. On unit 0 it is range start plus
                // integer index plus decimal index divided by 10, then rounded to one place. For
                // example, start 30, index 20 and decimal 5 give 50.5. On other units, the range
                // start is first converted with convertTo mode 3 and truncated to an int.
                if (goalPickerActivity.getUnitPicker1().getValue() != 0) {
                    roundedI = goalPickerActivity.getIntegerPicker1().getValue() + (int) UnitFormatter.convertTo(goalPickerActivity.range.getFirst(), 3) + WorkoutDataHelper.roundDouble(goalPickerActivity.getDecimalPicker1().getValue() * 1.0d / 10, 1);
                } else {
                    roundedI = WorkoutDataHelper.roundDouble(goalPickerActivity.getDecimalPicker1().getValue() * 1.0d / 10 + (goalPickerActivity.getIntegerPicker1().getValue() + goalPickerActivity.range.getFirst()), 1);
                }
                // When the two unit pickers disagree, the first value is converted with convertTo
                // or convertFrom, chosen by whether picker one is on unit 0, and rounded again.
                // This makes it follow picker two's unit, the same unit the second value uses.
                if (goalPickerActivity.getUnitPicker1().getValue() != goalPickerActivity.getUnitPicker2().getValue()) {
                    if (goalPickerActivity.getUnitPicker1().getValue() == 0) {
                        roundedI = WorkoutDataHelper.roundDouble((double) UnitFormatter.convertTo((float) roundedI, 3), 1);
                    } else {
                        roundedI = WorkoutDataHelper.roundDouble((double) UnitFormatter.convertFrom((float) roundedI, 3), 1);
                    }
                }
                // The second value uses the same formula as the first, applied to picker set two
                // and its unit.
                if (goalPickerActivity.getUnitPicker2().getValue() == 0) {
                    roundedJ = WorkoutDataHelper.roundDouble(goalPickerActivity.getDecimalPicker2().getValue() * 1.0d / 10 + (goalPickerActivity.getIntegerPicker2().getValue() + goalPickerActivity.range.getFirst()), 1);
                } else {
                    roundedJ = (goalPickerActivity.getIntegerPicker2().getValue() + (int) UnitFormatter.convertTo(goalPickerActivity.range.getFirst(), 3)) + WorkoutDataHelper.roundDouble(goalPickerActivity.getDecimalPicker2().getValue() * 1.0d / 10, 1);
                }
                // The unit code is 0 when picker two is on unit 0, and 3 otherwise.
                if (goalPickerActivity.getUnitPicker2().getValue() != 0) {
                    targetUnit = 3;
                } else {
                    targetUnit = 0;
                }
                progress = WorkoutProgress2.INSTANCE;
                long now = goalPickerActivity.startTime;
                int currentUnitType = goalPickerActivity.unitSystem;
                Objects.requireNonNull(progress);
                // toggleUnit is called only when this unit differs from the height unit stored in
                // HealthPrefs.
                if (targetUnit != HealthPrefs.INSTANCE.getCurrentHeightUnit()) {
                    progress.toggleUnit();
                }
                // Both values are converted from targetUnit and narrowed to float. The second
                // value becomes the target and the first becomes the threshold.
                double roundedJ2 = UnitFormatter.convertFrom(roundedJ, targetUnit);
                float targetJ = (float) roundedJ2;
                double roundedI2 = UnitFormatter.convertFrom(roundedI, targetUnit);
                float targetI = (float) roundedI2;
                // unitSystem 0 writes the level-0 fields with the weekly stamp, 1 writes level 1
                // with the monthly stamp, and 2 writes level 2 with the daily stamp. Any other
                // value stores nothing. A write happens only when startTime is later than that
                // slot's stamp, and the stamp is then reset to now, so a further save needs a
                // startTime beyond the new stamp.
                if (currentUnitType != 0) {
                    if (currentUnitType != 1) {
                        if (currentUnitType == 2 && now > progress.getDailyTimestamp()) {
                            progress.setLevel2Target(targetJ);
                            progress.setDailyTimestamp(System.currentTimeMillis());
                            progress.setLevel2Threshold(targetI);
                        }
                    } else if (now > progress.getMonthlyTimestamp()) {
                        progress.setLevel1Target(targetJ);
                        progress.setMonthlyTimestamp(System.currentTimeMillis());
                        progress.setLevel1Threshold(targetI);
                    }
                } else if (now > progress.getWeeklyTimestamp()) {
                    progress.setLevel0Target(targetJ);
                    progress.setWeeklyTimestamp(System.currentTimeMillis());
                    progress.setLevel0Threshold(targetI);
                }
                String unitText;
                String unitKey;
                // The unit label is picked after any toggleUnit call above, so it follows the
                // height unit as read at this point.
                if (HealthPrefs.INSTANCE.getCurrentHeightUnit() == 0) {
                    unitText = "";
                    unitKey = "";
                } else {
                    unitText = "";
                    unitKey = "";
                }
                String unitLabel = StringDecoder.decode(unitText, unitKey);
                // Threshold and target are read back from progress rather than taken from the
                // local values. If the write above was skipped, the log shows the values stored
                // earlier.
                EventLogger.log(goalPickerActivity.getContext(), StringDecoder.decode("", ""), "item_id",
                        PickerValues.getItemName(goalPickerActivity.unitSystem) + StringDecoder.decode("", "") + progress.getThreshold(goalPickerActivity.unitSystem) + " " + unitLabel
                        + StringDecoder.decode("", "") + progress.getTarget(goalPickerActivity.unitSystem) + " " + unitLabel);
                // The callback runs before dismiss, and a null listener is skipped.
                StepCallback stepCallback = goalPickerActivity.listener;
                if (stepCallback != null) {
                    stepCallback.onDone();
                }
                goalPickerActivity.dismiss();
                return;
            case 3:
                MusicActivity musicActivity = (MusicActivity) this.value;
                Intrinsics.checkNotNullParameter(musicActivity, StringDecoder.decode("", ""));
                musicActivity.setPlayerVisible(true);
                return;
            default:
                // Every code other than 0 through 3, including negative ones, is treated as the
                // pause action on an exercise fragment.
                PauseScreen pauseScreen = (ExerciseDoFragment) this.value;
                Intrinsics.checkNotNullParameter(pauseScreen, StringDecoder.decode("", ""));
                pauseScreen.onPauseAction();
                return;
        }
    }
}
