/*
 * Serves two callbacks over one owner: a time-picker callback that stores the drink end time and
 * reschedules the reminder, and a cursor loader that marks each queried row as dropped. onTimeSet
 * expects the owner to be a DrinkSettingFragment and apply expects an AdSectionProvider; the other
 * cast throws ClassCastException.
 */
package app.drink;

import android.database.Cursor;

import java.util.Objects;

import app.settings.LanreDorPrefs;
import lanredor.DrinkModelCenter;
import store.AdSectionProvider;
import event.AdEvent;
import timepicker.TimePickerDialog;
import delegate.DelegateProvider;
import pref.LongPreferenceProperty;
import analytics.EventLogger;

// Callback for the drink end time picker and for the store's cursor query
public final class SessionDataCallback implements TimePickerDialog.Callback, AdSectionProvider.Loader {
    // DrinkSettingFragment or AdSectionProvider
    public final Object owner;

    @Override
    public void onTimeSet(int i, int i2) {
        DrinkSettingFragment fragment = (DrinkSettingFragment) owner;
        int idx = DrinkSettingFragment.DEFAULT_INDEX;
        fq.j_2.j(fragment, "");
        fragment.endHour = i;
        fragment.endMinute = i2;
        LanreDorPrefs this$0 = LanreDorPrefs.INSTANCE;
        DelegateProvider endHour = LanreDorPrefs.END_HOUR;
        lq.j_2<Object>[] properties = LanreDorPrefs.PROPERTIES;
        Integer hourValue = i;
        ((LongPreferenceProperty) endHour).setValue(this$0, properties[4], hourValue);
        int minute = fragment.endMinute;
        DelegateProvider endMinute = LanreDorPrefs.END_MINUTE;
        Integer minuteValue = minute;
        ((LongPreferenceProperty) endMinute).setValue(this$0, properties[5], minuteValue);
        fragment.updateTimeView();
        DrinkModelCenter.companion.get(fragment.I()).getModel().rescheduleReminder();
        // The log text is not zero-padded: hour 22 and minute 5 are logged as "22:5".
        EventLogger.log(fragment.activity, "drink_set_end", "item_id", fragment.endHour + ":" + fragment.endMinute);
    }

    @Override
    public Object apply(Object obj) {
        AdSectionProvider this$0 = (AdSectionProvider) owner;
        Cursor cursor = (Cursor) obj;
        Object obj2 = AdSectionProvider.DEFAULT;
        Objects.requireNonNull(this$0);
        // moveToNext() visits every row after the cursor's current position, so an empty cursor
        // makes no calls. Column 0 supplies the id and column 1 the string passed to markDropped
        // with MAX_RETRIES_REACHED.
        while (cursor.moveToNext()) {
            int i = cursor.getInt(0);
            String string = cursor.getString(1);
            this$0.markDropped(i, AdEvent.AdState.MAX_RETRIES_REACHED, string);
        }
        // The loader's result is always null; its work is the markDropped calls.
        return null;
    }

    public SessionDataCallback(Object obj) {
        this.owner = obj;
    }
}
