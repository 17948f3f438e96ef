/*
 * Stores the capacity unit chosen in the option picker, logs the click and refreshes the unit
 * view.
 */
package app.drink;

import app.settings.LanreDorPrefs;
import delegate.DelegateProvider;
import pref.LongPreferenceProperty;
import optionpicker.OptionPicker;
import analytics.EventLogger;

// Capacity unit picker handler
public final class UnitsSelectListener implements OptionPicker.Callback {
    public final DrinkSettingFragment screen;

    public void onClick(int i) {
        DrinkSettingFragment fragment = this.screen;
        int i2 = DrinkSettingFragment.DEFAULT_INDEX;
        fq.j_2.j(fragment, "");
        // The logged label comes from fragment.unitIndex, read before the new index i is stored;
        // this method does not update unitIndex itself.
        String str = fragment.unitIndex == 0?"":"";
        EventLogger.log(fragment.activity, "drink_set_units_click", "item_id", str);
        LanreDorPrefs prefs = LanreDorPrefs.INSTANCE;
        DelegateProvider capacityUnit = LanreDorPrefs.CAPACITY_UNIT;
        lq.j_2<Object> property = LanreDorPrefs.PROPERTIES[0];
        Integer value = i;
        ((LongPreferenceProperty) capacityUnit).setValue(prefs, property, value);
        fragment.updateUnitView();
    }

    public UnitsSelectListener(DrinkSettingFragment fragment) {
        this.screen = fragment;
    }
}
