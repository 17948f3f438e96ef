package app.listeners2;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.analytics.EventLogger;
import app.zenleno.GoalPickerActivity;
import app.zenleno.HeightPickerListener;
import app.events.EventBus;
import app.exercise.ExerciseParams;
import app.guide.DislikeDialogFragment;
import app.lambda.ExerciseDoFragment;
import app.listeners.AppUtils;
import app.listeners4.ClickHandler;
import app.listeners4.MultiClickHandler;
import app.picker.PickerBinder;
import app.progress.WorkoutProgress2;
import app.range.DoubleRange;
import app.steps.StepUtils;
import app.support.RangeValues;
import app.support.ViewAnimatorListener;
import app.strings.StringDecoder;
import app.units.UnitFormatter;
import ef.p0_2;
import branodor.HealthPrefs;
import fq.Intrinsics;
import hq.ReadOnlyProperty;
import hq.ReadWriteProperty;
import java.util.Objects;
import lq.KProperty;
import tp.ArraysKt;
import x0.ContextCompat;
import dradavia.femalefitness.womenworkout.loseweight.R;
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp;
import dradavia.femalefitness.womenworkout.loseweight.helper.LikeAndDislikeHelper;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.WorkoutInstructionSettingActivity;
import dradavia.femalefitness.womenworkout.loseweight.view.DailyStepView;

public final class ClickDispatcher3 implements View.OnClickListener {
    public final int type;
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
                Intrinsics.j(sheet, "");
                sheet.dismiss();
                return;
            case 1:
                com.my.target.h item = (com.my.target.h) obj;
                Objects.requireNonNull(item);
                Context context = view.getContext();
                com.my.target.r_2 handler = item.b_4;
                if (handler == null) {
                    String link = item.d;
                    if (link == null) {
                        return;
                    }
                    p0_2.a(link, context);
                    return;
                }
                if (handler.d()) {
                    return;
                }
                item.b_4.c(context);
                return;
            case 2:
                GoalPickerActivity goalPickerActivity = (GoalPickerActivity) obj;
                KProperty<Object>[] goalProperties = GoalPickerActivity.PROPERTIES;
                Intrinsics.j(goalPickerActivity, StringDecoder.decode("", ""));
                if (goalPickerActivity.savedValues[0].intValue() != goalPickerActivity.getIntegerPicker1().getValue() || goalPickerActivity.savedValues[1].intValue() != goalPickerActivity.getDecimalPicker1().getValue() || goalPickerActivity.savedValues[2].intValue() != goalPickerActivity.getUnitPicker1().getValue()) {
                    int goalType = goalPickerActivity.unitSystem;
                    int step = goalType == 1 ? -1 : 1;
                    float currentValue = WorkoutProgress2.INSTANCE.getCurrentValue(goalType);
                    float convertedValue = goalPickerActivity.getUnitPicker1().getValue() != (HealthPrefs.getCurrentHeightUnit() == 0 ? 0 : 1) ? (float) (goalPickerActivity.getUnitPicker1().getValue() != 0 ? UnitFormatter.toSecondaryUnit(currentValue, 3) : UnitFormatter.toPrimaryUnit(currentValue, 3)) : currentValue;
                    double offset = step * 1;
                    goalPickerActivity.lastValueW = ((double) convertedValue) + offset;
                    ReadOnlyProperty titleDelegate = goalPickerActivity.title2View;
                    KProperty<Object>[] properties = GoalPickerActivity.PROPERTIES;
                    TextView titleTextView = (TextView) titleDelegate.getValue(goalPickerActivity, properties[5]);
                    int goalType2 = goalPickerActivity.unitSystem;
                    Context pickerContext = goalPickerActivity.getContext();
                    Intrinsics.i(pickerContext, StringDecoder.decode("", ""));
                    StringDecoder.decode("", "");
                    String title;
                    String message;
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
                    Intrinsics.i(title, message);
                    titleTextView.setText(title);
                    DoubleRange range = goalPickerActivity.range;
                    double start = range.start;
                    double end = range.end;
                    goalPickerActivity.integerValues = RangeValues.integerLabels(start, end, goalPickerActivity.getUnitPicker1().getValue() == 0);
                    int index = ArraysKt.i(goalPickerActivity.integerValues, AppUtils.integerPart(goalPickerActivity.lastValueW));
                    if (index == -1) {
                        double lastValue = goalPickerActivity.lastValueW;
                        String[] integerValues = goalPickerActivity.integerValues;
                        if (integerValues == null) {
                            Intrinsics.r(StringDecoder.decode("", ""));
                            throw null;
                        }
                        if (lastValue > integerValues.length - 1) {
                            index = integerValues.length - 1;
                        }
                    }
                    int max = Math.max(index, 0);
                    String[] integerValues2 = goalPickerActivity.integerValues;
                    if (integerValues2 == null) {
                        Intrinsics.r(StringDecoder.decode("", ""));
                        throw null;
                    }
                    int min = Math.min(max, integerValues2.length - 1);
                    NumberPickerView integerPicker2 = goalPickerActivity.getIntegerPicker2();
                    String[] integerValues3 = goalPickerActivity.integerValues;
                    if (integerValues3 == null) {
                        Intrinsics.r(StringDecoder.decode("", ""));
                        throw null;
                    }
                    PickerBinder.bind(integerPicker2, min, integerValues3);
                    goalPickerActivity.decimalValues = RangeValues.numberLabels(0, 9);
                    int decimalIndex = RangeValues.decimalIndex(goalPickerActivity.lastValueW);
                    NumberPickerView decimalPicker2 = goalPickerActivity.getDecimalPicker2();
                    String[] decimalValues = goalPickerActivity.decimalValues;
                    if (decimalValues == null) {
                        Intrinsics.r(StringDecoder.decode("", ""));
                        throw null;
                    }
                    PickerBinder.bind(decimalPicker2, decimalIndex, decimalValues);
                    goalPickerActivity.unitValues = goalPickerActivity.getUnitNames();
                    NumberPickerView unitPicker2 = goalPickerActivity.getUnitPicker2();
                    int value = goalPickerActivity.getUnitPicker1().getValue();
                    String[] unitValues = goalPickerActivity.unitValues;
                    if (unitValues == null) {
                        Intrinsics.r(StringDecoder.decode("", ""));
                        throw null;
                    }
                    PickerBinder.bind(unitPicker2, value, unitValues);
                    goalPickerActivity.getUnitPicker2().setOnValueChangedListener(new HeightPickerListener(goalPickerActivity));
                    ((TextView) goalPickerActivity.positive2Button.getValue(goalPickerActivity, properties[6])).setOnClickListener(new MultiClickHandler(goalPickerActivity, 2));
                    ((TextView) goalPickerActivity.negative2Button.getValue(goalPickerActivity, properties[7])).setOnClickListener(new ClickHandler(goalPickerActivity, 1));
                }
                ViewGroup stepOneLayout = (ViewGroup) goalPickerActivity.findViewById(R.id.layoutStep1);
                if (stepOneLayout != null) {
                    stepOneLayout.setVisibility(8);
                }
                ViewGroup stepTwoLayout = (ViewGroup) goalPickerActivity.findViewById(R.id.layoutStep2);
                if (stepTwoLayout != null) {
                    stepTwoLayout.setVisibility(0);
                    return;
                }
                return;
            case 3:
                WorkoutInstructionSettingActivity activity = (WorkoutInstructionSettingActivity) obj;
                WorkoutInstructionSettingActivity.Companion companion = WorkoutInstructionSettingActivity.Companion;
                Intrinsics.j(activity, StringDecoder.decode("", ""));
                activity.onBackPressed();
                return;
            case 4:
                ExerciseDoFragment fragment = (ExerciseDoFragment) obj;
                int initialValue = ExerciseDoFragment.initialValue;
                Intrinsics.j(fragment, StringDecoder.decode("", ""));
                View dislikeButton = fragment.dislikeButton;
                if (dislikeButton == null) {
                    Intrinsics.r(StringDecoder.decode("", ""));
                    throw null;
                }
                StringDecoder.decode("", "");
                dislikeButton.animate().scaleX(1.2f).scaleY(1.2f).setDuration(120L).setListener(new ViewAnimatorListener(dislikeButton)).start();
                LikeAndDislikeHelper.Companion helper = LikeAndDislikeHelper.Companion;
                Integer state = helper.getState(fragment.exerciseParams.currentAction.actionId);
                if (state == null || state.intValue() != 2) {
                    try {
                        helper.toggleDislike(fragment.I(), fragment.exerciseParams.workout.getWorkoutId(), ((ExerciseActivity) fragment.I()).day, fragment.exerciseParams.currentIndex, fragment.exerciseParams.currentAction.actionId);
                        fragment.updateLikeButtons();
                        fragment.setPaused(true);
                        fragment.showStartIcon();
                        androidx.fragment.app.n0_2 fragmentManager = fragment.J();
                        androidx.fragment.app.b_2 transaction = new androidx.fragment.app.b_2(fragmentManager);
                        StringDecoder.decode("", "");
                        DislikeDialogFragment.Companion dislikeCompanion = DislikeDialogFragment.Companion;
                        ExerciseParams exerciseParams = fragment.exerciseParams;
                        int actionId = exerciseParams.currentAction.actionId;
                        long workoutId = exerciseParams.workout.getWorkoutId();
                        transaction.g(R.id.view_dislike, dislikeCompanion.newInstance(actionId, workoutId, ((ExerciseActivity) fragment.I()).day, fragment.exerciseParams.currentIndex), StringDecoder.decode("", ""));
                        transaction.k();
                        fragment.switchFlag = true;
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                try {
                    helper.toggleDislike(fragment.I(), fragment.exerciseParams.workout.getWorkoutId(), ((ExerciseActivity) fragment.I()).day, fragment.exerciseParams.currentIndex, fragment.exerciseParams.currentAction.actionId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragment.updateLikeButtons();
                return;
            default:
                DailyStepView dailyStepView = (DailyStepView) obj;
                int defaultIndex = DailyStepView.DEFAULT_INDEX;
                Intrinsics.j(dailyStepView, StringDecoder.decode("", ""));
                dailyStepView.getContext();
                AppSp appSp = AppSp.instance;
                Objects.requireNonNull(appSp);
                ReadWriteProperty delegate = AppSp.hasOpenStep;
                if (((Boolean) ((d2.a_2) delegate).a(appSp, AppSp.properties[24])).booleanValue()) {
                    if (appSp.getHasStepPaused2()) {
                        appSp.setHasStepPaused(false);
                        Context stepContext = dailyStepView.getContext();
                        if (stepContext != null && !appSp.getHasStepPaused2() && !StepUtils.isCounterServiceRunning(stepContext)) {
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
                EventLogger.logEvent(dailyStepView.getContext(), StringDecoder.decode("", ""), "item_id", "");
                if (Build.VERSION.SDK_INT >= 29 && ContextCompat.checkSelfPermission(dailyStepView.getContext(), StringDecoder.decode("", "")) != 0) {
                    EventBus.Companion eventBusCompanion = EventBus.Companion;
                    EventBus.Companion.getInstance().post(StringDecoder.decode("", ""));
                    return;
                }
                dailyStepView.showStepGoalDialog();
                return;
        }
    }
}
