/*
 * One instance is built for each bound day row, holding the day's index. The adapter's callback
 * and lock state are read at click time rather than bind time, so changes to currentDay or
 * allUnlocked apply without a rebind.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.adapter;

import android.view.View;

import androidx.lifecycle.data.vo.DayVo;

import com.chad.library.adapter.base.BaseViewHolder;

/** A plan day's row click: hands the day's index to the adapter's callback, -1 while the day is locked. */
public final class DayItemClickListener implements View.OnClickListener {
    private final int dayIndex;
    private final BaseViewHolder holder;
    private final ProjectDetailItemAdapter adapter;
    private final DayVo dayVo;

    public DayItemClickListener(int dayIndex, BaseViewHolder holder, ProjectDetailItemAdapter adapter, DayVo dayVo) {
        this.dayIndex = dayIndex;
        this.holder = holder;
        this.adapter = adapter;
        this.dayVo = dayVo;
    }

    @Override
    public void onClick(View view) {
        DayClickCallback callback = ProjectDetailItemAdapter.clickListenerOf(adapter);
        // With no callback set, taps are ignored.
        if (callback == null) {
            return;
        }
        // Days up to and including the current day are open. With currentDay 3, indexes 0 to 3
        // pass through and 4 sends -1. allUnlocked opens every day.
        boolean locked = !adapter.allUnlocked && dayIndex > ProjectDetailItemAdapter.currentDayOf(adapter);
        callback.onClick(locked ? -1 : dayIndex);
    }
}
