/*
 * Serves two callbacks over one owner: a time-picker callback that stores the drink reminder start
 * time and reschedules the reminder, and a countdown callback that drives the exercise step
 * display. onTimeSet requires a DrinkSettingFragment owner and onCount an ExerciseDoFragment.
 */
package app.drink;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.Fragment;

import app.strings.StringDecoder;

import app.settings.LanreDorPrefs;
import app.lambda.ExerciseDoFragment;
import com.zaldadex.workout.lanredor.dialog.PCTimePickerDialog;
import app.speaker.BaseSpeaker;
import lanredor.DrinkModelCenter;
import analytics.EventLogger;

// Callback for the drink start time picker and for the exercise countdown
public final class StartTimeCallback implements PCTimePickerDialog.TimeSetListener, BaseSpeaker.CountCallback {
    // DrinkSettingFragment or ExerciseDoFragment
    public final Object owner;

    @Override
    public void onTimeSet(int i, int i2) {
        DrinkSettingFragment fragment = (DrinkSettingFragment) owner;
        Intrinsics.checkNotNullParameter(fragment, "");
        fragment.reminderStartHour = i;
        fragment.reminderStartMinute = i2;
        LanreDorPrefs this$0 = LanreDorPrefs.INSTANCE;
        this$0.setReminderStartHour(i);
        int minute = fragment.reminderStartMinute;
        this$0.setReminderStartMinute(minute);
        fragment.updateReminderHoursText();
        DrinkModelCenter.Companion.getInstance(fragment.getActivity()).getModel().rescheduleReminder();
        // Minutes are not zero-padded in the log, so a start of 7:05 is logged as "7:5".
        EventLogger.log(fragment.activity, "drink_set_start", "item_id", fragment.reminderStartHour + ":" + fragment.reminderStartMinute);
    }

    @Override
    public void onCount(int i) {
        ExerciseDoFragment fragment = (ExerciseDoFragment) owner;
        Intrinsics.checkNotNullParameter(fragment, StringDecoder.decode("", ""));
        // Counts move the display only when auto-progress is off and isAutoRep() is true; all
        // other counts are ignored.
        if (!fragment.isAutoProgressEnabled()) {
            if (fragment.isAutoRep()) {
                fragment.setStepIndex(i - 1);
                fragment.updateProgress();
                // The action ends one count after its time: with time 10, count 11 sets step index
                // 10, stops the timer and finishes the action.
                if (i >= fragment.actionData.getAction().time + 1) {
                    fragment.stopTimer();
                    fragment.onActionFinish();
                }
            }
        }
    }

    public StartTimeCallback(Fragment fragment) {
        this.owner = fragment;
    }
}
