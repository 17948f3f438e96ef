package app.drink;

import androidx.fragment.app.Fragment;

import strings.StringCodec;

import app.settings.LanreDorPrefs;
import app.lambda.ExerciseDoFragment;
import timepicker.TimePickerDialog;
import app.speaker.BaseSpeaker;
import lanredor.DrinkModelCenter;
import delegate.DelegateProvider;
import pref.LongPreferenceProperty;
import analytics.EventLogger;

// Callback for the drink start time picker and for the exercise countdown
public final class StartTimeCallback implements TimePickerDialog.Callback, BaseSpeaker.CountCallback {
    // DrinkSettingFragment or ExerciseDoFragment
    public final Object owner;

    @Override
    public void onTimeSet(int i, int i2) {
        DrinkSettingFragment fragment = (DrinkSettingFragment) owner;
        int idx = DrinkSettingFragment.DEFAULT_INDEX;
        fq.j_2.j(fragment, "");
        fragment.startHour = i;
        fragment.startMinute = i2;
        LanreDorPrefs this$0 = LanreDorPrefs.INSTANCE;
        DelegateProvider startHour = LanreDorPrefs.START_HOUR;
        lq.j_2<Object>[] properties = LanreDorPrefs.PROPERTIES;
        Integer hourValue = i;
        ((LongPreferenceProperty) startHour).setValue(this$0, properties[2], hourValue);
        int minute = fragment.startMinute;
        DelegateProvider startMinute = LanreDorPrefs.START_MINUTE;
        Integer minuteValue = minute;
        ((LongPreferenceProperty) startMinute).setValue(this$0, properties[3], minuteValue);
        fragment.updateTimeView();
        DrinkModelCenter.companion.get(fragment.I()).getModel().rescheduleReminder();
        EventLogger.log(fragment.activity, "drink_set_start", "item_id", fragment.startHour + ":" + fragment.startMinute);
    }

    @Override
    public void onCount(int i) {
        ExerciseDoFragment fragment = (ExerciseDoFragment) owner;
        int i2 = ExerciseDoFragment.DEFAULT_INDEX;
        fq.j_2.j(fragment, StringCodec.decode("", ""));
        if (!fragment.isAutoProgressEnabled()) {
            if (fragment.counting) {
                fragment.countProgress = i - 1;
                fragment.updateCountView();
                if (i >= fragment.actionData.getActionInfo().time + 1) {
                    fragment.stopCount();
                    fragment.onCountFinished();
                }
            }
        }
    }

    public StartTimeCallback(Fragment fragment) {
        this.owner = fragment;
    }
}
