/*
 * Binds one week of DayVo entries into day cards through BaseQuickAdapter, which inflates
 * item_project_detail_day for each row and calls convert. Each row's day index across all weeks,
 * weekIndex*7 plus the row position, is compared with currentDay. The result picks one of three
 * styles: the current day with a start or rest button, an earlier or unlocked day with a finished
 * or rested icon, or a locked day. Each card's click listener is built from that day index, the
 * holder, this adapter and the day. The static accessors expose clickListener and currentDay from
 * outside the instance.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import androidx.lifecycle.data.vo.DayVo;

import dradavia.femalefitness.womenworkout.loseweight.R;

public final class ProjectDetailItemAdapter extends BaseQuickAdapter<DayVo, BaseViewHolder> {
    /**
     * Zero-based week this adapter shows. It is multiplied by 7 to get the first day's index.
     */
    public int weekIndex;
    /**
     * When true, no day is highlighted or locked, and every day takes the finished/rested style.
     */
    public boolean allUnlocked;
    /**
     * Day index across all weeks, compared with weekIndex*7 plus the row position.
     */
    public int currentDay;
    public DayClickCallback clickListener;

    public static final DayClickCallback clickListenerOf(ProjectDetailItemAdapter adapter) {
        return adapter.clickListener;
    }

    public static final int currentDayOf(ProjectDetailItemAdapter adapter) {
        return adapter.currentDay;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, DayVo dayVo) {
        if (dayVo != null) {
            TextView titleTv = (TextView) baseViewHolder.getView(R.id.tv_day);
            View btnLy = baseViewHolder.getView(R.id.ly_btn);
            ImageView statusIv = (ImageView) baseViewHolder.getView(R.id.iv_status);
            TextView btnTv = (TextView) baseViewHolder.getView(R.id.tv_btn);
            ImageView restIv = (ImageView) baseViewHolder.getView(R.id.iv_rest);
            titleTv.setText(this.mContext.getString(R.string.day_index, dayVo.name));
            View container = baseViewHolder.getView(R.id.ly_container);
            // Index of this day across all weeks
            int weekOffset = this.weekIndex * 7;
            // Week 2, row 3 gives day 17.
            int dayIndex = weekOffset + baseViewHolder.getLayoutPosition();
            // Holders are recycled, so all three indicators are hidden first and only the chosen
            // style shows one again.
            btnLy.setVisibility(View.GONE);
            statusIv.setVisibility(View.GONE);
            restIv.setVisibility(View.GONE);
            if (!this.allUnlocked && dayIndex == this.currentDay) {
                btnLy.setVisibility(View.VISIBLE);
                // A day with an empty exercise list is a rest day and shows the rest label and
                // image.
                if (dayVo.dayList.size() == 0) {
                    btnTv.setText(this.mContext.getString(R.string.rest));
                    restIv.setVisibility(View.VISIBLE);
                } else {
                    btnTv.setText(this.mContext.getString(R.string.start));
                }
                Context context = this.mContext;
                titleTv.setTextColor(context.getResources().getColor(R.color.white));
                container.setBackgroundResource(R.drawable.bg_round_gradient_r_12_ripple);
            } else if (this.allUnlocked || dayIndex <= this.currentDay) {
                statusIv.setVisibility(View.VISIBLE);
                if (dayVo.dayList.size() == 0) {
                    statusIv.setImageResource(R.drawable.icon_daylist_rested);
                } else {
                    statusIv.setImageResource(R.drawable.icon_daylist_finished);
                }
                container.setBackgroundResource(R.drawable.bg_round_solid_accent_r_12_ripple);
                Context context = this.mContext;
                titleTv.setTextColor(context.getResources().getColor(R.color.white_70));
            } else {
                statusIv.setVisibility(View.VISIBLE);
                statusIv.setImageResource(R.drawable.icon_daylist_lock);
                container.setBackgroundResource(R.drawable.bg_round_solid_f8_12dp_ripple);
                Context context = this.mContext;
                titleTv.setTextColor(context.getResources().getColor(R.color.black));
            }
            // A new listener is built on every bind so it carries this row's current day index and
            // data.
            container.setOnClickListener(new DayItemClickListener(dayIndex, baseViewHolder, this, dayVo));
        }
    }

    protected ProjectDetailItemAdapter() {
        // Fields are not set here. Whoever creates the adapter has to fill weekIndex, currentDay,
        // allUnlocked and clickListener before rows bind.
        super(R.layout.item_project_detail_day);
    }
}
