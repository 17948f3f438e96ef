/*
 * Persists the further-reminder switch state whenever it changes and logs the new value; unlike
 * the interval and time handlers, it does not reschedule the reminder.
 */
package app.drink;

import android.widget.CompoundButton;

import app.settings.LanreDorPrefs;
import base.BaseFragment;
import delegate.DelegateProvider;
import pref.LongPreferenceProperty;
import analytics.EventLogger;

// Further reminder toggle
public final class ReminderCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final DrinkSettingFragment screen;

    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        BaseFragment baseFragment = this.screen;
        int i = DrinkSettingFragment.DEFAULT_INDEX;
        fq.j_2.j(baseFragment, "");
        LanreDorPrefs prefs = LanreDorPrefs.INSTANCE;
        DelegateProvider furtherReminder = LanreDorPrefs.FURTHER_REMINDER;
        lq.j_2<Object> property = LanreDorPrefs.PROPERTIES[9];
        Boolean value = z;
        ((LongPreferenceProperty) furtherReminder).setValue(prefs, property, value);
        // The boolean is logged as the literal text "True" or "False", matching the stored state
        // z.
        EventLogger.log(baseFragment.activity, "drink_set_further_reminder", "item_id", z ? "True" : "False");
    }

    public ReminderCheckListener(DrinkSettingFragment fragment) {
        this.screen = fragment;
    }
}
