/*
 * Routes a click to one of five actions, chosen by the kind given at construction, casting target
 * to the type that kind needs. Kind 0 delegates to ClickHandler, and kind 1 moves the weight
 * picker dialog from step 1 to step 2 and fills its target-weight pickers. Kind 2 opens the
 * exercise screen for the instruction activity's workout, kind 3 starts a challenge and logs it,
 * and every other kind sends the sound settings activity back. A target of the wrong type makes
 * onClick throw ClassCastException. Kind 1 reads and writes many dialog fields, so decimalValues
 * and unitValues must be set before the click.
 */
package app.ui.clicks;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.widget.picker.NumberPickerView;
import androidx.lifecycle.data.vo.WorkoutVo;

import app.listeners.AppUtils;

import app.listeners2.PickerDialog;
import picker.IntegerPickerListener;
import picker.DecimalPickerListener;
import picker.UnitPickerListener;

import app.integrity.IntegrityChecker;
import app.challenge.ready.ChallengeReadyFragment;
import challenge.viewmodel.EmptyChallengeViewModel;
import analytics.AnalyticsHolder;
import analytics.AnalyticsLogger;

import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyPlanInstructionActivityImpl;
import router.ExerciseRouter;

import units.UnitFormatter;

import app.strings.StringDecoder;

import java.util.Objects;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import dradavia.femalefitness.womenworkout.loseweight.R;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.SoundSettingActivity;

public final class MultiClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch: 0 to 3 have their own cases, and every other value, negatives
     * included, falls to the default.
     */
    public final int kind;
    public final Object target;

    public MultiClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: ClickHandler.handleClick((ClickHandler) this.target, view); break;
            case 1: {
                PickerDialog target = (PickerDialog) this.target;
                int index = PickerDialog.MODE;
                // After the null check, step 1 is hidden and slides out to the left while step 2
                // is shown and slides in from the right; StepClickListener kind 1 reverses this.
                Intrinsics.checkNotNullParameter(target, "this$0");
                ((LinearLayout) target.findViewById(R.id.layoutStep1)).setVisibility(View.GONE);
                ((LinearLayout) target.findViewById(R.id.layoutStep1))
                        .startAnimation(AnimationUtils.loadAnimation(target.getContext(), R.anim.slide_out_from_left));
                ((LinearLayout) target.findViewById(R.id.layoutStep2)).setVisibility(View.VISIBLE);
                ((LinearLayout) target.findViewById(R.id.layoutStep2))
                        .startAnimation(AnimationUtils.loadAnimation(target.getContext(), R.anim.slide_in_from_right));
                // weight must be current first, since it is converted into the display unit and
                // becomes the base for the default target.
                target.readWeight();
                target.weightInUnit = UnitFormatter.formatWeight(target.weight, target.unit);
                // the target weight starts 5 kg below the current one and is kept in lbs
                double converted;
                // With kg and a current 70.0, the default target is 65.0, stored as 65.0 ×
                // 2.2046226218487757 ≈ 143.30; with lbs, 11.023113109243878 equals 5 ×
                // 2.2046226218487757, so 154.0 gives about 142.98.
                if (UnitFormatter.isKgUnit(target.unit)) {
                    converted = (target.weightInUnit - 5.0) * 2.2046226218487757;
                } else {
                    converted = target.weightInUnit - 11.023113109243878;
                }
                target.targetWeight = converted;
                // Same conversion as for weight above, giving the value the pickers are preset to.
                target.targetWeightInUnit = UnitFormatter.formatWeight(converted, target.unit);
                IntRange range = target.weightRange;
                // integerValues2 is reassigned on every click from the range's first and last
                // values and the kg flag, so the entries follow a unit change made between visits.
                target.integerValues2 = androidx.activity.p_2.e(range.getFirst(), range.getLast(), UnitFormatter.isKgUnit(target.unit));
                String[] displayedValues = ((NumberPickerView) target.findViewById(R.id.integerPicker2))
                        .getDisplayedValues();
                // no values shown yet: set them, otherwise refresh the existing ones
                if ((displayedValues != null && (displayedValues.length == 0 ? 1 : 0) == 0 ? 0 : 1) != 0) {
                    NumberPickerView integerPicker = (NumberPickerView) target.findViewById(R.id.integerPicker2);
                    String[] integerValues = target.integerValues2;
                    if (integerValues != null) {
                        integerPicker.setDisplayedValues(integerValues);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("integerValues2");
                        throw null;
                    }
                } else {
                    NumberPickerView integerPicker = (NumberPickerView) target.findViewById(R.id.integerPicker2);
                    String[] integerValues = target.integerValues2;
                    if (integerValues != null) {
                        integerPicker.refreshByNewDisplayedValues(integerValues);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("integerValues2");
                        throw null;
                    }
                }
                NumberPickerView integerPicker = (NumberPickerView) target.findViewById(R.id.integerPicker2);
                String[] integerValues = target.integerValues2;
                if (integerValues != null) {
                    // Positions run from 0 to length-1, so each picker position maps to one entry;
                    // for example, 150 entries give a maximum of 149.
                    integerPicker.setMaxValue(integerValues.length - 1);
                    ((NumberPickerView) target.findViewById(R.id.integerPicker2)).setMinValue(0);
                    NumberPickerView integerPickerValue = (NumberPickerView) target.findViewById(R.id.integerPicker2);
                    String[] integerValuesCopy = target.integerValues2;
                    if (integerValuesCopy != null) {
                        // indexOf returns -1 when the target's integer part is not among the
                        // entries, for example a target below the range, and Math.max turns that
                        // into the first entry.
                        integerPickerValue.setValue(Math.max(ArraysKt.indexOf(integerValuesCopy, AppUtils.getIntegerPart(target.targetWeightInUnit)), 0));
                        NumberPickerView decimalPicker = (NumberPickerView) target.findViewById(R.id.decimalPicker2);
                        // integerValues2 was just assigned, but decimalValues and unitValues must
                        // already exist; a null in any of them throws
                        // UninitializedPropertyAccessException naming that field, and the
                        // remaining pickers are left unconfigured.
                        String[] decimalValues = target.decimalValues;
                        if (decimalValues != null) {
                            // The decimal picker has exactly ten positions, 0 to 9, one for each
                            // entry of decimalValues.
                            decimalPicker.setDisplayedValues(decimalValues);
                            ((NumberPickerView) target.findViewById(R.id.decimalPicker2)).setMaxValue(9);
                            ((NumberPickerView) target.findViewById(R.id.decimalPicker2)).setMinValue(0);
                            NumberPickerView decimalPickerValue = (NumberPickerView) target.findViewById(R.id.decimalPicker2);
                            String[] decimalValuesCopy = target.decimalValues;
                            if (decimalValuesCopy != null) {
                                decimalPickerValue.setValue(ArraysKt.indexOf(decimalValuesCopy, AppUtils.getDecimalPart(target.targetWeightInUnit)));
                                NumberPickerView unitPicker = (NumberPickerView) target.findViewById(R.id.unitPicker2);
                                String[] unitValues = target.unitValues;
                                if (unitValues != null) {
                                    // The unit picker has two positions, 0 and 1, and starts on
                                    // the entry matching unitIndex of the current unit.
                                    unitPicker.setDisplayedValues(unitValues);
                                    ((NumberPickerView) target.findViewById(R.id.unitPicker2)).setMaxValue(1);
                                    ((NumberPickerView) target.findViewById(R.id.unitPicker2)).setMinValue(0);
                                    NumberPickerView unitPickerValue = (NumberPickerView) target.findViewById(R.id.unitPicker2);
                                    String[] unitValuesCopy = target.unitValues;
                                    if (unitValuesCopy != null) {
                                        // The three change listeners, each holding the dialog, are
                                        // attached last, after every picker has its entries, range
                                        // and start value.
                                        unitPickerValue.setValue(ArraysKt.indexOf(unitValuesCopy, UnitFormatter.unitIndex(target.unit)));
                                        ((NumberPickerView) target.findViewById(R.id.integerPicker2))
                                                .setOnValueChangedListener(new IntegerPickerListener(target));
                                        ((NumberPickerView) target.findViewById(R.id.decimalPicker2))
                                                .setOnValueChangedListener(new DecimalPickerListener(target));
                                        ((NumberPickerView) target.findViewById(R.id.unitPicker2)).setOnValueChangedListener(new UnitPickerListener(target));
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("unitValues");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("unitValues");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("decimalValues");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("decimalValues");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("integerValues2");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("integerValues2");
                    throw null;
                }
                break;
            }
            case 2: {
                MyPlanInstructionActivityImpl target = (MyPlanInstructionActivityImpl) this.target;
                Intrinsics.checkNotNullParameter(target, "this$0");
                ExerciseRouter router = ExerciseRouter.getInstance();
                // workout must be set before the click; if it is null,
                // UninitializedPropertyAccessException is thrown and no activity starts.
                WorkoutVo workoutVo = target.workout;
                if (workoutVo == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("workoutVo");
                    throw null;
                }
                target.startActivity(router.getExerciseIntent(target, workoutVo.getWorkoutId(), 0));
                break;
            }
            case 3: {
                ChallengeReadyFragment target = (ChallengeReadyFragment) this.target;
                ChallengeReadyFragment.Companion companion = ChallengeReadyFragment.Companion;
                Intrinsics.checkNotNullParameter(target, "this$0");
                // Nothing happens unless target.Y() returns true.
                if (target.Y()) {
                    EmptyChallengeViewModel value = target.challengeViewModel.getValue();
                    // A missing view model value throws NullPointerException before the status is
                    // changed.
                    Objects.requireNonNull(value);
                    // setValue must run on the main thread, where click callbacks are delivered.
                    value.getStatusLiveData().setValue(Boolean.TRUE);
                    // The analytics name is derived from the challenge id; with no logger
                    // installed the event is dropped, but the status change above still stands.
                    String s = IntegrityChecker.exerciseName(target.getChallengeId());
                    AnalyticsLogger analyticsLogger = AnalyticsHolder.logger;
                    if (analyticsLogger != null) {
                        analyticsLogger.logEvent("chl_ready_start", s);
                        break;
                    }
                }
                break;
            }
            default: {
                SoundSettingActivity target = (SoundSettingActivity) this.target;
                Intrinsics.checkNotNullParameter(target, StringDecoder.decode("", ""));
                // Reached by every kind other than 0 to 3, handing the click to the activity's
                // back handling.
                target.onBackPressed();
                break;
            }
        }
    }
}
