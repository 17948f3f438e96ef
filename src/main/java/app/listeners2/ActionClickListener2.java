/*
 * Handles clicks for four screens, with the kind code choosing the branch and the target cast to
 * the type that branch expects. Kind 0 closes a weight picker dialog. Kind 1 turns the picker
 * wheels into a one-decimal value, records it in the shared WorkoutProgress2 instance, logs an
 * event, notifies the settings callback and then either closes the picker or moves it to its next
 * step. Kind 2 lowers and saves the exercise round count, and any other kind acts on the daily
 * drink card.
 */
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
import drinkcard.DrinkCardListener;
import app.strings.StringDecoder;
import units.UnitFormatter;
import lanredor.DrinkModelCenter;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.WorkoutInstructionSettingActivity;
import dradavia.femalefitness.womenworkout.loseweight.view.DailyDrinkView;

public final class ActionClickListener2 implements View.OnClickListener {

    /**
     * Object the click acts on; its runtime type must match the branch chosen by kind, otherwise
     * the cast throws ClassCastException.
     */
    public final Object target;
    /**
     * Kinds 0, 1 and 2 have their own branches; every other value is treated as a DailyDrinkView
     * target.
     */
    public final int kind;

    public ActionClickListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                WeightPickerDialog dialog = (WeightPickerDialog) target;
                dialog.dismiss();
                return;
            }
            case 1: {
                ZenleNoPickerActivity picker = (ZenleNoPickerActivity) target;
                double weight;
                // Unit wheel index 0 adds the range start as it is; any other index first converts
                // the start with unit code 3 and truncates it to an int.
                if (picker.getUnitPicker().getValue() == 0) {
                    double base = picker.getIntegerPicker().getValue() + picker.heightRange.getFirst();
                    // For example, integer index 20, range start 30 and decimal index 5 give 0.5 +
                    // 50 = 50.5, rounded to one decimal place.
                    weight = WorkoutDataHelper.roundDouble(picker.getDecimalPicker().getValue() * 1.0 / 10 + base, 1);
                } else {
                    int start = (int) UnitFormatter.convertTo(picker.heightRange.getFirst(), 3);
                    double base = picker.getIntegerPicker().getValue() + start;
                    // Here only the tenths are rounded, and the integer base is added afterwards.
                    weight = WorkoutDataHelper.roundDouble(picker.getDecimalPicker().getValue() * 1.0 / 10, 1) + base;
                }
                WorkoutProgress2 progress = WorkoutProgress2.INSTANCE;
                // The same unit code, 0 for the first wheel entry and 3 for any other, is passed
                // to both recordValue and the callback.
                int unit = picker.getUnitPicker().getValue() == 0 ? 0 : 3;
                // The value is recorded before the display values are read below, so the hint
                // check already counts this entry.
                progress.recordValue(weight, picker.stepIndex, picker.startTime, unit);
                EventLogger.logEvent(picker.getContext(), StringDecoder.decode("", ""), "item_id",
                        ItemIdFormatter.format(picker.stepIndex));
                // settings may be null, and then no callback is made.
                PickerCallback callback = picker.settings;
                if (callback != null) {
                    callback.onValuesChanged(picker.stepIndex, weight, unit, picker.startTime);
                }
                // When the title equals a decoded string the picker simply closes; otherwise it
                // slides from the step 3 layout to the step 4 layout.
                if (Objects.equals(picker.getTitle(), StringDecoder.decode("", ""))) {
                    picker.dismiss();
                } else {
                    // The hint stays visible while any of the three body values is still missing.
                    if (progress.getDisplayValue(2) != 0.0F && progress.getDisplayValue(0) != 0.0F
                            && progress.getDisplayValue(1) != 0.0F) {
                        picker.getHintView().setVisibility(View.GONE);
                    } else {
                        picker.getHintView().setVisibility(View.VISIBLE);
                        // A hint click is handled by ActionClickListener with kind 1 on the same
                        // picker.
                        picker.getHintView().setOnClickListener(new ActionClickListener(picker, 1));
                    }
                    picker.getRecordMoreBtn().setOnClickListener(new MultiActionClickListener(picker, 1));
                    picker.slideBetween(picker.getLayoutStep3(), picker.getLayoutStep4());
                }
                return;
            }
            case 2: {
                WorkoutInstructionSettingActivity activity = (WorkoutInstructionSettingActivity) target;
                int roundCount = activity.getCurrentRound();
                // Decrease the round count, but never below the minimum.
                if (roundCount > activity.getMinRound()) {
                    roundCount--;
                    activity.setCurrentRound(roundCount);
                    activity.updateRoundButtons();
                    // The round is saved only when it actually changed, keyed by the workout id
                    // and the round-count extra.
                    ExerciseRoundHelper.Companion.saveRound(activity.getWorkoutId(), activity.getRoundCountExtra(), activity.getCurrentRound());
                }
                return;
            }
            default: {
                DailyDrinkView drinkView = (DailyDrinkView) target;
                DrinkModelCenter.Companion companion = DrinkModelCenter.Companion;
                Context context = drinkView.getContext();
                // Users who are not VIP see the guide; VIP users trigger onAddDrink, but only if a
                // listener is set.
                if (!companion.getInstance(context).isVipUser()) {
                    drinkView.showGuide();
                } else {
                    DrinkCardListener listener = drinkView.listener;
                    if (listener != null) {
                        listener.onAddDrink();
                    }
                }
                return;
            }
        }
    }
}
