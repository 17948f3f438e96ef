/*
 * Implements two unrelated callbacks over one owner fragment: an option-picker click that sets the
 * drink reminder interval, and a result callback for the exercise fragment. The constructor
 * accepts any Fragment, but onClick casts the owner to DrinkSettingFragment and onResult casts it
 * to ExerciseDoFragment, so each callback works only with its matching owner.
 */
package app.drink;

import androidx.fragment.app.Fragment;

import strings.StringCodec;

import app.settings.LanreDorPrefs;
import app.lambda.ExerciseDoFragment;
import app.callback2.ResultCallback;
import optionpicker.OptionPicker;
import lanredor.DrinkModelCenter;
import delegate.DelegateProvider;
import pref.LongPreferenceProperty;
import analytics.EventLogger;

public final class PickerCallback implements OptionPicker.Callback, ResultCallback {
    public final Object owner;

    @Override
    public void onClick(int index) {
        DrinkSettingFragment fragment = (DrinkSettingFragment) owner;
        int i = DrinkSettingFragment.DEFAULT_INDEX;
        fq.j_2.j(fragment, "");
        fragment.intervalIndex = index;
        LanreDorPrefs this$0 = LanreDorPrefs.INSTANCE;
        // The picked entry is in minutes and is stored in milliseconds: 30 becomes 30 * 60 * 1000
        // = 1,800,000.
        int intervalMillis = fragment.intervalMinutes[index].intValue() * 60 * 1000;
        DelegateProvider remindInterval = LanreDorPrefs.REMIND_INTERVAL;
        lq.j_2<Object> property = LanreDorPrefs.PROPERTIES[6];
        Integer value = intervalMillis;
        ((LongPreferenceProperty) remindInterval).setValue(this$0, property, value);
        fragment.updateIntervalView();
        DrinkModelCenter.companion.get(fragment.I()).getModel().rescheduleReminder();
        // The log reads intervalMinutes back at the index just stored, so it reports the chosen
        // minutes, not milliseconds.
        EventLogger.log(fragment.activity, "drink_set_interval", "item_id", String.valueOf(fragment.intervalMinutes[fragment.intervalIndex].intValue()));
    }

    @Override
    public void onResult(String value) {
        ExerciseDoFragment fragment = (ExerciseDoFragment) owner;
        int i = ExerciseDoFragment.DEFAULT_INDEX;
        fq.j_2.j(fragment, StringCodec.decode("", ""));
        fragment.onResultReceived();
    }

    public PickerCallback(Fragment fragment) {
        this.owner = fragment;
    }
}
