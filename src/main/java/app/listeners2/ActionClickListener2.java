package app.listeners2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zaldadex.workout.framework.utils.ExerciseRoundHelper;

import java.util.Objects;

import analytics.EventLogger;
import app.actions.ActionClickListener;
import app.actions.MultiActionClickListener;
import app.zenleno.ZenleNoPickerActivity;
import app.zenleno.PickerCallback;
import app.listeners.WorkoutDataHelper;
import app.progress.WorkoutProgress2;
import app.support.ItemIdFormatter;
import drinkview.DrinkActionListener;
import app.strings.StringDecoder;
import units.UnitFormatter;
import lanredor.DrinkModelCenter;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.WorkoutInstructionSettingActivity;
import dradavia.femalefitness.womenworkout.loseweight.view.DailyDrinkView;

public final class ActionClickListener2 implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public ActionClickListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                NumberPickerDialog dialog = (NumberPickerDialog) target;
                dialog.dismiss();
                return;
            }
            case 1: {
                ZenleNoPickerActivity picker = (ZenleNoPickerActivity) target;
                double weight;
                if (picker.getUnitPicker().getValue() != 0) {
                    double base = picker.getIntegerPicker().getValue() + picker.valueRange.a;
                    weight = WorkoutDataHelper.roundDouble(picker.getDecimalPicker().getValue() * 1.0 / 10 + base, 1);
                } else {
                    int start = (int) UnitFormatter.convertToUnit(picker.valueRange.a, 3);
                    double base = picker.getIntegerPicker().getValue() + start;
                    weight = WorkoutDataHelper.roundDouble(picker.getDecimalPicker().getValue() * 1.0 / 10, 1) + base;
                }
                WorkoutProgress2 progress = WorkoutProgress2.INSTANCE;
                progress.saveWeight(weight, picker.date, picker.updateTime, picker.getUnitPicker().getValue() == 0 ? 0 : 3);
                EventLogger.logEvent(picker.getContext(), StringDecoder.decode("", ""), "item_id",
                        ItemIdFormatter.format(picker.date));
                PickerCallback callback = picker.callback;
                if (callback != null) {
                    callback.onPicked(picker.date, picker.previousValue, picker.currentValue, picker.updateTime);
                }
                if (Objects.equals(picker.source, StringDecoder.decode("", ""))) {
                    picker.dismiss();
                } else {
                    // The hint stays visible while any of the three body values is still missing.
                    if (progress.getBodyValue(2) != 0.0F && progress.getBodyValue(0) != 0.0F
                            && progress.getBodyValue(1) != 0.0F) {
                        picker.getHintView().setVisibility(View.GONE);
                    } else {
                        picker.getHintView().setVisibility(View.VISIBLE);
                        picker.getHintView().setOnClickListener(new ActionClickListener(picker, 1));
                    }
                    ((TextView) picker.nextButtonDelegate.getValue(picker, ZenleNoPickerActivity.delegatedProperties[8]))
                            .setOnClickListener(new MultiActionClickListener(picker, 1));
                    picker.showStep(picker.getCurrentStepView(), picker.getNextStepView());
                }
                return;
            }
            case 2: {
                WorkoutInstructionSettingActivity activity = (WorkoutInstructionSettingActivity) target;
                int roundCount = activity.roundCount;
                // Decrease the round count, but never below the minimum.
                if (roundCount > activity.minRoundCount) {
                    roundCount--;
                    activity.roundCount = roundCount;
                    activity.updateRoundCount();
                    ExerciseRoundHelper.Companion.saveRoundCount(activity.getWorkoutId(), activity.getDayIndex(), activity.roundCount);
                }
                return;
            }
            default: {
                DailyDrinkView drinkView = (DailyDrinkView) target;
                DrinkModelCenter.Companion companion = DrinkModelCenter.Companion;
                Context context = drinkView.getContext();
                if (!companion.getInstance(context).hasStarted()) {
                    drinkView.showGuide();
                } else {
                    DrinkActionListener listener = drinkView.listener;
                    if (listener != null) {
                        listener.onAddDrink();
                    }
                }
                return;
            }
        }
    }
}
