/*
 * One click listener whose behaviour is fixed by a type code given at construction; value holds
 * the object that branch acts on. Code 0 shows a PromptDialog over an ActivityHolder's activity.
 * Code 1 commits a GoalPickerActivity's unit choice and returns it to its first step. Code 2 shows
 * the music player. Any other code asks a week-card listener to open workout history. Each branch
 * casts value, so a value that does not match its type code throws ClassCastException on click,
 * not at construction.
 */
package app.listeners4;

import kotlin.jvm.internal.Intrinsics;

import android.app.dly.view.WeekCalendarView;
import android.view.View;
import android.view.ViewGroup;

import app.zenleno.GoalPickerActivity;
import app.support.PickerValues;
import app.ui.PromptDialog;
import app.strings.StringDecoder;
import dradavia.femalefitness.womenworkout.loseweight.R;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MusicActivity;

public final class ClickHandler implements View.OnClickListener {
    public final int type;
    public final Object value;

    public ClickHandler(Object obj, int i) {
        this.type = i;
        this.value = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ActivityHolder activityHolder = (ActivityHolder) this.value;
                Intrinsics.checkNotNullParameter(activityHolder, StringDecoder.decode("", ""));
                new PromptDialog(activityHolder.activity).show();
                return;
            case 1:
                GoalPickerActivity goalPickerActivity = (GoalPickerActivity) this.value;
                Intrinsics.checkNotNullParameter(goalPickerActivity, StringDecoder.decode("", ""));
                // Runs only when the second unit picker differs from the first. The goal is
                // recomputed for the new unit, stored in goalValue and bound to the integer
                // picker, and its decimal index is set from PickerValues.toIndex. Copying the unit
                // to picker one leaves both unit pickers equal afterwards.
                if (goalPickerActivity.getUnitPicker2().getValue() != goalPickerActivity.getUnitPicker1().getValue()) {
                    goalPickerActivity.bindPicker(goalPickerActivity.goalValue = goalPickerActivity.computeGoal(goalPickerActivity.getUnitPicker2().getValue() == 0), goalPickerActivity.getIntegerPicker1(), goalPickerActivity.getUnitPicker2().getValue() == 0);
                    goalPickerActivity.getDecimalPicker1().setValue(PickerValues.toIndex(goalPickerActivity.goalValue));
                    goalPickerActivity.getUnitPicker1().setValue(goalPickerActivity.getUnitPicker2().getValue());
                }
                // The three picker positions are saved after any unit sync, so savedValues holds
                // the integer, decimal and unit indices in slots 0, 1 and 2.
                goalPickerActivity.savedValues[0] = goalPickerActivity.getIntegerPicker1().getValue();
                goalPickerActivity.savedValues[1] = goalPickerActivity.getDecimalPicker1().getValue();
                goalPickerActivity.savedValues[2] = goalPickerActivity.getUnitPicker1().getValue();
                // Step two is hidden before step one is shown. Either layout may be absent, and a
                // null lookup is skipped rather than dereferenced.
                ViewGroup viewGroup = (ViewGroup) goalPickerActivity.findViewById(R.id.layoutStep2);
                if (viewGroup != null) {
                    viewGroup.setVisibility(View.GONE);
                }
                ViewGroup viewGroup2 = (ViewGroup) goalPickerActivity.findViewById(R.id.layoutStep1);
                if (viewGroup2 != null) {
                    viewGroup2.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 2:
                MusicActivity musicActivity = (MusicActivity) this.value;
                Intrinsics.checkNotNullParameter(musicActivity, StringDecoder.decode("", ""));
                musicActivity.setPlayerVisible(true);
                return;
            default:
                // Unlike the other branches, this one does no null check on value. A null listener
                // simply does nothing, and codes below 0 also land here.
                WeekCalendarView.WeekCardOperateListener listener = (WeekCalendarView.WeekCardOperateListener) this.value;
                if (listener != null) {
                    listener.openWorkoutHistory();
                    return;
                }
                return;
        }
    }
}
