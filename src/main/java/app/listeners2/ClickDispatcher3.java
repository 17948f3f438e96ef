/*
 * A third shared click listener, in which the stored selector picks the action for the stored
 * target. Selector 0 dismisses a picker sheet. Selector 1 forwards a click either to an attached
 * handler or to a stored string. Selector 2 moves the goal picker from its first step to its
 * second. It rebuilds the second step's three pickers only when the first step's pickers differ
 * from the saved values. Selector 3 is a back press. Selector 4 toggles dislike on the current
 * exercise, and opens the dislike feedback fragment when the prior state was not 2. Any other
 * selector pauses, resumes or starts daily step counting.
 */
package app.listeners2;

import kotlin.ranges.IntRange;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlin.collections.ArraysKt;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.picker.NumberPickerView;

import analytics.EventLogger;
import app.zenleno.GoalPickerActivity;
import app.zenleno.HeightPickerListener;
import app.events.EventBus;
import app.workout.WorkoutSession;
import app.guide.DislikeDialogFragment;
import app.lambda.ExerciseDoFragment;
import app.listeners.AppUtils;
import app.listeners4.ClickHandler;
import app.listeners4.MultiClickHandler;
import app.support.PickerValues;
import app.progress.WorkoutProgress2;
import app.steps.StepUtils;
import app.support.ScaleAnimatorListener;
import app.strings.StringDecoder;
import units.UnitFormatter;
import ef.p0_2;
import branodor.HealthPrefs;
import java.util.Objects;
import dradavia.femalefitness.womenworkout.loseweight.R;
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp;
import dradavia.femalefitness.womenworkout.loseweight.helper.LikeAndDislikeHelper;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.WorkoutInstructionSettingActivity;
import dradavia.femalefitness.womenworkout.loseweight.view.DailyStepView;

public final class ClickDispatcher3 implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; values other than 0 to 4 use the default branch.
     */
    public final int type;
    /**
     * The object the chosen branch casts and acts on.
     */
    public final Object target;

    public ClickDispatcher3(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            case 0:
                PickerBottomSheet sheet = (PickerBottomSheet) obj;
                Intrinsics.checkNotNullParameter(sheet, "");
                sheet.dismiss();
                return;
            case 1:
                com.my.target.h item = (com.my.target.h) obj;
                Objects.requireNonNull(item);
                // The context comes from the clicked view, not from the target.
                Context context = view.getContext();
                com.my.target.r_2 handler = item.b_4;
                // When b_4 is null, the click falls back to the string in d together with the
                // view's context; a null d makes the click do nothing.
                if (handler == null) {
                    String link = item.d;
                    if (link == null) {
                        return;
                    }
                    p0_2.a(link, context);
                    return;
                }
                // When b_4.d() returns true the click stops here and c is not called.
                if (handler.d()) {
                    return;
                }
                item.b_4.c(context);
                return;
            case 2:
                GoalPickerActivity goalPickerActivity = (GoalPickerActivity) obj;
                Intrinsics.checkNotNullParameter(goalPickerActivity, StringDecoder.decode("", ""));
                // The second step is rebuilt only when at least one of the three first-step
                // pickers differs from savedValues. Otherwise the second step keeps its earlier
                // contents, and only the visibility switch below runs.
                if (goalPickerActivity.savedValues[0].intValue() != goalPickerActivity.getIntegerPicker1().getValue() || goalPickerActivity.savedValues[1].intValue() != goalPickerActivity.getDecimalPicker1().getValue() || goalPickerActivity.savedValues[2].intValue() != goalPickerActivity.getUnitPicker1().getValue()) {
                    int goalType = goalPickerActivity.unitSystem;
                    // unitSystem 1 starts one unit below the current value and any other value
                    // starts one above. For example, a current value of 60 gives lastValueW 59
                    // when unitSystem is 1, and 61 otherwise.
                    int step = goalType == 1 ? -1 : 1;
                    float currentValue = WorkoutProgress2.INSTANCE.getCurrentValue(goalType);
                    // The height-unit preference maps to 0 when it is 0 and to 1 for anything
                    // else. If the unit picker differs from that, currentValue is converted with
                    // code 3: convertTo when the picker is non-zero, convertFrom when it is zero.
                    // If they match, the value is used unchanged.
                    float convertedValue = goalPickerActivity.getUnitPicker1().getValue() != (HealthPrefs.INSTANCE.getCurrentHeightUnit() == 0 ? 0 : 1) ? (float) (goalPickerActivity.getUnitPicker1().getValue() != 0 ? UnitFormatter.convertTo(currentValue, 3) : UnitFormatter.convertFrom(currentValue, 3)) : currentValue;
                    double offset = step * 1;
                    goalPickerActivity.lastValueW = ((double) convertedValue) + offset;
                    TextView titleTextView = goalPickerActivity.getTitle2();
                    int goalType2 = goalPickerActivity.unitSystem;
                    Context pickerContext = goalPickerActivity.getContext();
                    Intrinsics.checkNotNullExpressionValue(pickerContext, StringDecoder.decode("", ""));
                    StringDecoder.decode("", "");
                    String title;
                    String message;
                    // The title resource follows unitSystem: 0, 1, or anything else. message only
                    // supplies the label for the null check that follows.
                    if (goalType2 == 0) {
                        title = pickerContext.getString(2131821261);
                        message = StringDecoder.decode("", "");
                    } else if (goalType2 == 1) {
                        title = pickerContext.getString(2131821263);
                        message = StringDecoder.decode("", "");
                    } else {
                        title = pickerContext.getString(2131821262);
                        message = StringDecoder.decode("", "");
                    }
                    Intrinsics.checkNotNullExpressionValue(title, message);
                    titleTextView.setText(title);
                    IntRange range = goalPickerActivity.range;
                    int start = range.getFirst();
                    int end = range.getLast();
                    // The integer labels are rebuilt for the goal range; the flag passed is true
                    // only when the unit picker is at 0.
                    goalPickerActivity.integerValues = PickerValues.buildValues(start, end, goalPickerActivity.getUnitPicker1().getValue() == 0);
                    // The integer part of lastValueW is looked up among the labels. If it is
                    // missing and lastValueW is larger than the last index, the last index is
                    // used. Any remaining -1 becomes 0 through the clamp below. With 50 labels, a
                    // missing 80.3 selects index 49, while a missing 3.0 stays -1 and ends at 0.
                    int index = ArraysKt.indexOf(goalPickerActivity.integerValues, AppUtils.getIntegerPart(goalPickerActivity.lastValueW));
                    if (index == -1) {
                        double lastValue = goalPickerActivity.lastValueW;
                        String[] integerValues = goalPickerActivity.integerValues;
                        if (integerValues == null) {
                            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                            throw null;
                        }
                        if (lastValue > integerValues.length - 1) {
                            index = integerValues.length - 1;
                        }
                    }
                    int max = Math.max(index, 0);
                    String[] integerValues2 = goalPickerActivity.integerValues;
                    if (integerValues2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                        throw null;
                    }
                    // Clamps the selection to 0 through length - 1, so the picker never receives
                    // an index outside its labels.
                    int min = Math.min(max, integerValues2.length - 1);
                    NumberPickerView integerPicker2 = goalPickerActivity.getIntegerPicker2();
                    String[] integerValues3 = goalPickerActivity.integerValues;
                    if (integerValues3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                        throw null;
                    }
                    PickerValues.setValues(integerPicker2, min, integerValues3);
                    // The decimal picker gets labels for 0 to 9, positioned by toIndex of
                    // lastValueW.
                    goalPickerActivity.decimalValues = PickerValues.buildRange(0, 9);
                    int decimalIndex = PickerValues.toIndex(goalPickerActivity.lastValueW);
                    NumberPickerView decimalPicker2 = goalPickerActivity.getDecimalPicker2();
                    String[] decimalValues = goalPickerActivity.decimalValues;
                    if (decimalValues == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                        throw null;
                    }
                    PickerValues.setValues(decimalPicker2, decimalIndex, decimalValues);
                    // The second unit picker starts at the unit chosen in the first step.
                    goalPickerActivity.unitValues = goalPickerActivity.getUnitNames();
                    NumberPickerView unitPicker2 = goalPickerActivity.getUnitPicker2();
                    int value = goalPickerActivity.getUnitPicker1().getValue();
                    String[] unitValues = goalPickerActivity.unitValues;
                    if (unitValues == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                        throw null;
                    }
                    PickerValues.setValues(unitPicker2, value, unitValues);
                    // These listeners are attached again on each rebuild and replace the ones set
                    // before on the same views.
                    goalPickerActivity.getUnitPicker2().setOnValueChangedListener(new HeightPickerListener(goalPickerActivity));
                    goalPickerActivity.getBtnPositive2().setOnClickListener(new MultiClickHandler(goalPickerActivity, 2));
                    goalPickerActivity.getBtnNegative2().setOnClickListener(new ClickHandler(goalPickerActivity, 1));
                }
                // This switch runs whether or not a rebuild happened: step one is hidden and step
                // two shown, and any layout not found is skipped.
                ViewGroup stepOneLayout = (ViewGroup) goalPickerActivity.findViewById(R.id.layoutStep1);
                if (stepOneLayout != null) {
                    stepOneLayout.setVisibility(View.GONE);
                }
                ViewGroup stepTwoLayout = (ViewGroup) goalPickerActivity.findViewById(R.id.layoutStep2);
                if (stepTwoLayout != null) {
                    stepTwoLayout.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 3:
                WorkoutInstructionSettingActivity activity = (WorkoutInstructionSettingActivity) obj;
                WorkoutInstructionSettingActivity.Companion companion = WorkoutInstructionSettingActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
                activity.onBackPressed();
                return;
            case 4:
                ExerciseDoFragment fragment = (ExerciseDoFragment) obj;
                int initialValue = ExerciseDoFragment.initialValue;
                Intrinsics.checkNotNullParameter(fragment, StringDecoder.decode("", ""));
                View dislikeButton = fragment.dislikeButton;
                if (dislikeButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                StringDecoder.decode("", "");
                // The dislike button scales to 1.2 over 120 ms; ScaleAnimatorListener receives the
                // animation callbacks.
                dislikeButton.animate().scaleX(1.2f).scaleY(1.2f).setDuration(120L).setListener(new ScaleAnimatorListener(dislikeButton)).start();
                LikeAndDislikeHelper.Companion helper = LikeAndDislikeHelper.Companion;
                Integer state = helper.getState(fragment.getWorkoutData().getCurrentAction().actionId);
                // A null state, or any state other than 2, takes the path that also opens the
                // dislike feedback fragment. State 2 only toggles the dislike.
                if (state == null || state.intValue() != 2) {
                    try {
                        // Assumes the host activity is an ExerciseActivity. A failed cast or any
                        // other exception is printed, and the remaining steps in this block are
                        // skipped.
                        helper.toggleDislike(fragment.getActivity(), fragment.getWorkoutData().getWorkout().getWorkoutId(), ((ExerciseActivity) fragment.getActivity()).getWorkoutIndex(), fragment.getWorkoutData().currentIndex, fragment.getWorkoutData().getCurrentAction().actionId);
                        fragment.updateLikeButtons();
                        fragment.setExitState(true);
                        fragment.showStartIcon();
                        androidx.fragment.app.FragmentManager fragmentManager = fragment.getParentFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        StringDecoder.decode("", "");
                        DislikeDialogFragment.Companion dislikeCompanion = DislikeDialogFragment.Companion;
                        WorkoutSession exerciseParams = fragment.getWorkoutData();
                        int actionId = exerciseParams.getCurrentAction().actionId;
                        long workoutId = exerciseParams.getWorkout().getWorkoutId();
                        // Replaces whatever is in view_dislike with a new DislikeDialogFragment
                        // built from the action id, workout id, workout index and current
                        // position.
                        transaction.replace(R.id.view_dislike, dislikeCompanion.newInstance(actionId, workoutId, ((ExerciseActivity) fragment.getActivity()).getWorkoutIndex(), fragment.getWorkoutData().currentIndex), StringDecoder.decode("", ""));
                        // commitAllowingStateLoss commits even after the activity state has been
                        // saved, at the cost of the change possibly being lost on restore.
                        transaction.commitAllowingStateLoss();
                        // The switch flag is set only after the commit succeeds; an exception
                        // earlier in the block leaves it unchanged.
                        fragment.setSwitchFlag(true);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                try {
                    // An exception from the toggle is only printed, and the like buttons are
                    // refreshed either way.
                    helper.toggleDislike(fragment.getActivity(), fragment.getWorkoutData().getWorkout().getWorkoutId(), ((ExerciseActivity) fragment.getActivity()).getWorkoutIndex(), fragment.getWorkoutData().currentIndex, fragment.getWorkoutData().getCurrentAction().actionId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragment.updateLikeButtons();
                return;
            default:
                DailyStepView dailyStepView = (DailyStepView) obj;
                int defaultIndex = DailyStepView.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(dailyStepView, StringDecoder.decode("", ""));
                dailyStepView.getContext();
                AppSp appSp = AppSp.INSTANCE;
                // Once step counting has been opened, the click flips the paused state. A paused
                // counter is resumed and a running one is paused, and the view is refreshed in
                // both cases.
                if (appSp.getHasOpenStep()) {
                    if (appSp.getStepPaused2()) {
                        appSp.setHasStepPaused(false);
                        Context stepContext = dailyStepView.getContext();
                        // The counter service starts only when the view has a context, the paused
                        // flag reads false and the service is not already running.
                        if (stepContext != null && !appSp.getStepPaused2() && !StepUtils.isCounterServiceRunning(stepContext)) {
                            StepUtils.startCounterService(stepContext, null);
                        }
                        dailyStepView.refreshState();
                        return;
                    }
                    appSp.setHasStepPaused(true);
                    StepUtils.pauseStepCounter(dailyStepView.getContext());
                    dailyStepView.refreshState();
                    return;
                }
                // On first use the click logs an event before the permission check.
                EventLogger.logEvent(dailyStepView.getContext(), StringDecoder.decode("", ""), "item_id", "");
                // On API 29 and higher, a permission that is not granted (checkSelfPermission
                // returns 0 only when granted) posts an event on the EventBus. The goal dialog is
                // then not shown.
                if (Build.VERSION.SDK_INT >= 29 && ContextCompat.checkSelfPermission(dailyStepView.getContext(), StringDecoder.decode("", "")) != 0) {
                    EventBus.Companion eventBusCompanion = EventBus.Companion;
                    EventBus.Companion.getInstance().post(StringDecoder.decode("", ""));
                    return;
                }
                // Reached only on older APIs or when the permission is already granted.
                dailyStepView.showStepGoalDialog();
                return;
        }
    }
}
