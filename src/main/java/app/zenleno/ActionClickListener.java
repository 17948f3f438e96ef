/*
 * Routes a click to one of three targets chosen by the type code given at construction. Type 0
 * treats the target as a ZenleNoPickerActivity: it records the positions of its three step-two
 * pickers and slides from the third step layout back to the second. Type 1 treats it as a
 * WorkoutInstructionSettingActivity and may raise its round. Any other type treats it as a
 * DailyDrinkView and forwards the click. Each case casts the stored target directly, so an object
 * of another class throws ClassCastException.
 */
package app.zenleno;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.zaldadex.workout.framework.utils.ExerciseRoundHelper;

import app.strings.StringDecoder;

import dradavia.femalefitness.womenworkout.loseweight.ui.activity.WorkoutInstructionSettingActivity;
import dradavia.femalefitness.womenworkout.loseweight.view.DailyDrinkView;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0 and 1 falls to the DailyDrinkView
     * case.
     */
    public final int type;
    public final Object target;

    public ActionClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ZenleNoPickerActivity zenleNoPickerActivity = (ZenleNoPickerActivity) this.target;
                Intrinsics.checkNotNullParameter(zenleNoPickerActivity, StringDecoder.decode("", ""));
                // Saving the current positions into selectedIndices lets DialogClickListener type
                // 0 compare them on the next forward step and skip rebuilding the calendar when
                // none changed.
                zenleNoPickerActivity.selectedIndices[0] = zenleNoPickerActivity.getIntegerPicker().getValue();
                zenleNoPickerActivity.selectedIndices[1] = zenleNoPickerActivity.getDecimalPicker().getValue();
                zenleNoPickerActivity.selectedIndices[2] = zenleNoPickerActivity.getUnitPicker().getValue();
                zenleNoPickerActivity.slideBetween(zenleNoPickerActivity.getLayoutStep3(), zenleNoPickerActivity.getLayoutStep2());
                return;
            case 1:
                WorkoutInstructionSettingActivity workoutInstructionSettingActivity = (WorkoutInstructionSettingActivity) this.target;
                WorkoutInstructionSettingActivity.Companion companion = WorkoutInstructionSettingActivity.Companion;
                Intrinsics.checkNotNullParameter(workoutInstructionSettingActivity, StringDecoder.decode("", ""));
                int i = workoutInstructionSettingActivity.getCurrentRound();
                // The round is increased only while it is below getMaxRound, so at the maximum the
                // click does nothing: with a maximum of 5, round 5 stays 5 and nothing is saved.
                if (i < workoutInstructionSettingActivity.getMaxRound()) {
                    workoutInstructionSettingActivity.setCurrentRound(i + 1);
                    workoutInstructionSettingActivity.updateRoundButtons();
                    // The new round is persisted only after the buttons are refreshed. It is
                    // stored under the workout id and the round-count extra, and the value read
                    // back from getCurrentRound is the incremented one.
                    ExerciseRoundHelper.Companion.saveRound(workoutInstructionSettingActivity.getWorkoutId(), workoutInstructionSettingActivity.getRoundCountExtra(), workoutInstructionSettingActivity.getCurrentRound());
                    return;
                }
                return;
            default:
                DailyDrinkView dailyDrinkView = (DailyDrinkView) this.target;
                int i2 = DailyDrinkView.count;
                Intrinsics.checkNotNullParameter(dailyDrinkView, StringDecoder.decode("", ""));
                dailyDrinkView.onDrinkClick();
                return;
        }
    }
}
