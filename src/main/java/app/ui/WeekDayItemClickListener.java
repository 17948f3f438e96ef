/*
 * Toggles the tapped day in a WeekDaySelectLayout's day list, refreshes that adapter row, and
 * reports the layout's new reminder to its listener if one is set.
 */
package app.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldadex.workout.framework.widget.WeekDaySelectLayout;

import kotlin.jvm.internal.Intrinsics;

import app.strings.StringDecoder;

public final class WeekDayItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final WeekDaySelectLayout weekDaySelectLayout;

    public WeekDayItemClickListener(WeekDaySelectLayout weekDaySelectLayout) {
        this.weekDaySelectLayout = weekDaySelectLayout;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        WeekDaySelectLayout layout = this.weekDaySelectLayout;
        int mode = WeekDaySelectLayout.DEFAULT_MODE;
        Intrinsics.checkNotNullParameter(layout, StringDecoder.decode("", ""));
        Iterable dayItems = layout.dayList;
        // Counts the days currently selected to decide whether this tap may deselect one.
        int selectedCount = 0;
        for (Object element : dayItems) {
            if (((WeekDaySelectLayout.DayItem) element).selected) {
                selectedCount++;
            }
        }
        WeekDaySelectLayout.DayItem day = layout.dayList.get(i);
        // At least one day has to stay selected.
        if (selectedCount > 1 || !day.selected) {
            // Example: if the tapped day is the only one selected, selectedCount is 1 and
            // day.selected is true, so the tap is ignored and no listener is called. Selecting an
            // unselected day is always allowed.
            day.selected = !day.selected;
            layout.dayList.set(i, day);
            baseQuickAdapter.notifyItemChanged(i);
            WeekDaySelectLayout.OnReminderChangeListener listener = layout.reminderListener;
            if (listener != null) {
                listener.onReminderChange(layout.getReminder());
            }
        }
    }
}
