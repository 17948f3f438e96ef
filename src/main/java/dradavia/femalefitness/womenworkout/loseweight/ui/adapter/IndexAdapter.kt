package dradavia.femalefitness.womenworkout.loseweight.ui.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.support.base.utils.ui.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import common.routine.action.data.InstructionHeaderData
import dradavia.femalefitness.womenworkout.loseweight.R
import fitness.app.home.index.helper.WorkoutUtils
import fitness.app.home.index.model.IndexBodyPartItem
import fitness.app.home.index.model.IndexItem
import fitness.app.home.index.model.IndexPlanListItem
import fitness.app.home.index.model.IndexTitleItem

/**
 * The workouts tab's rows: section titles, rows of workout cards (the plans, or with mode 2 the recent
 * workouts the database holds) and body-part cards with the workouts they hold.
 */
class IndexAdapter(val fragment: Fragment, items: MutableList<IndexItem>) :
    BaseQuickAdapter<IndexItem, BaseViewHolder>(0, items) {

    override fun getDefItemViewType(position: Int): Int = getItem(position)?.type ?: IndexItem.TYPE_TITLE

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layout = when (viewType) {
            IndexItem.TYPE_PLAN_LIST -> R.layout.item_index_plan_list
            IndexItem.TYPE_BODY_PART -> R.layout.item_index_body_part
            else -> R.layout.item_index_title
        }
        return BaseViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun convert(helper: BaseViewHolder, item: IndexItem?) {
        when (item) {
            is IndexTitleItem -> {
                val title = helper.getView<TextView>(R.id.tv_title)
                title.text = item.title
                val density = title.resources.displayMetrics.density
                title.setPadding(title.paddingLeft, (item.topPadding * density).toInt(), title.paddingRight, title.paddingBottom)
            }
            is IndexPlanListItem -> {
                val entries = if (item.mode == 2) recentEntries() else item.list
                fillCards(helper.getView(R.id.ly_cards), entries)
            }
            is IndexBodyPartItem -> {
                helper.setText(R.id.tv_name, item.name)
                helper.setText(R.id.tv_count, item.countText)
                helper.getView<ImageView>(R.id.iv_bg).setImageResource(item.imageRes)
                helper.getView<LinearLayout>(R.id.ly_body_part).backgroundTintList =
                    ColorStateList.valueOf(item.color.toInt())
                fillCards(helper.getView(R.id.ly_cards), item.dataList.filter { it.actionId != -1L })
            }
        }
    }

    private fun recentEntries(): List<InstructionHeaderData> {
        val context = fragment.requireContext()
        return ActivityUtils.getRecentList().map { recent ->
            WorkoutUtils.getWorkoutData(context, recent.workoutId ?: 0L).also { it.dayIndex = recent.day }
        }
    }

    private fun fillCards(container: LinearLayout, entries: List<InstructionHeaderData>) {
        container.removeAllViews()
        val inflater = LayoutInflater.from(container.context)
        for (entry in entries) {
            val card = inflater.inflate(R.layout.item_index_card, container, false)
            card.findViewById<TextView>(R.id.tv_name)!!.text = entry.name
            card.findViewById<TextView>(R.id.tv_detail)!!.text = entry.detail
            if (entry.cover != 0) card.findViewById<ImageView>(R.id.iv_cover)!!.setImageResource(entry.cover)
            container.addView(card)
        }
    }
}
