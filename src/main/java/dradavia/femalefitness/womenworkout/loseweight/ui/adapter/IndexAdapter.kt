/*
 * Builds every row from one of three layouts chosen by the item's type, then fills it according to
 * the item's class. This lets the fitness.app.home.index and app.index row models share the same
 * views. Every strip of cards, whatever its source, is mapped to the private Card shape and
 * inflated by fillCards, which also attaches the optional listener. Recent-workout rows read
 * ActivityUtils.getRecentList each time they are bound, so they always show the current list.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.common.WorkoutInfoProvider
import app.index.IndexCardInfo
import app.index.IndexListItem
import app.listeners.PlanItemListener
import app.model.WorkoutInfo
import app.support.WorkoutTitles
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
import app.index.IndexTitleItem as TabTitleItem

/**
 * The workouts tab's rows: section titles, rows of workout cards (the plans, or the recent workouts the
 * database holds) and plan cards with the workouts they hold. It serves both versions of the tab: the
 * one the main screen shows (app.guide.IndexFragment, app.index rows, cards reported to [listener]) and
 * ui.fragment.IndexFragment (fitness.app.home.index rows).
 */
class IndexAdapter(val context: Context, items: MutableList<IndexItem>, val listener: PlanItemListener? = null) :
    BaseQuickAdapter<IndexItem, BaseViewHolder>(0, items) {

    /**
     * This constructor leaves listener null, so its cards do not respond to clicks. requireContext
     * throws if the fragment is not attached.
     */
    constructor(fragment: Fragment, items: MutableList<IndexItem>) : this(fragment.requireContext(), items)

    /** A card's id, texts and art. */
    private class Card(val id: Long, val name: String, val detail: String, val cover: Int)

    /**
     * A null item falls back to the title type.
     */
    override fun getDefItemViewType(position: Int): Int = getItem(position)?.type ?: IndexItem.TYPE_TITLE

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Any type other than plan list or body part gets the title layout. convert then writes to
        // the views of that layout, so an item's type and class must agree.
        val layout = when (viewType) {
            IndexItem.TYPE_PLAN_LIST -> R.layout.item_index_plan_list
            IndexItem.TYPE_BODY_PART -> R.layout.item_index_body_part
            else -> R.layout.item_index_title
        }
        // Inflated against the parent for its layout params but not attached; the list attaches
        // the view itself.
        return BaseViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun convert(helper: BaseViewHolder, item: IndexItem?) {
        when (item) {
            is IndexTitleItem -> setTitle(helper, item.title, item.topPadding)
            is TabTitleItem -> setTitle(helper, item.title, item.extraTopPadding)
            is IndexPlanListItem -> {
                // Mode 2 ignores item.list and shows the recent workouts instead.
                val entries = if (item.mode == 2) recentEntries() else item.list
                fillCards(helper.getView(R.id.ly_cards), entries.map(::card))
            }
            is IndexListItem -> {
                // A row of 2 cards per row likewise ignores item.list and shows the recent
                // workouts.
                val infos = if (item.cardsPerRow == 2) recentInfos() else item.list
                fillCards(helper.getView(R.id.ly_cards), infos.map(::card))
            }
            is IndexBodyPartItem -> {
                setPlanCard(helper, item.name, item.countText, item.imageRes, item.color)
                // Entries with actionId -1 are dropped before cards are built.
                fillCards(helper.getView(R.id.ly_cards), item.dataList.filter { it.actionId != -1L }.map(::card))
            }
            is IndexCardInfo -> {
                setPlanCard(helper, item.name, item.countText, item.bgRes, item.bgColor)
                fillCards(helper.getView(R.id.ly_cards), item.infos.map(::card))
            }
        }
    }

    private fun setTitle(helper: BaseViewHolder, text: String, topPadding: Int) {
        val title = helper.getView<TextView>(R.id.tv_title)
        title.text = text
        // topPadding is in dp: 16 on a density-2 screen gives 32 px. The other three paddings are
        // kept as they are.
        val density = title.resources.displayMetrics.density
        title.setPadding(title.paddingLeft, (topPadding * density).toInt(), title.paddingRight, title.paddingBottom)
    }

    private fun setPlanCard(helper: BaseViewHolder, name: String, countText: String, imageRes: Int, color: Long) {
        helper.setText(R.id.tv_name, name)
        helper.setText(R.id.tv_count, countText)
        helper.getView<ImageView>(R.id.iv_bg).setImageResource(imageRes)
        // color is a Long; toInt keeps its low 32 bits, which hold the ARGB value used as the
        // tint.
        helper.getView<LinearLayout>(R.id.ly_body_part).backgroundTintList = ColorStateList.valueOf(color.toInt())
    }

    private fun recentEntries(): List<InstructionHeaderData> = ActivityUtils.getRecentList().map { recent ->
        WorkoutUtils.getWorkoutData(context, recent.workoutId ?: 0L).also { it.dayIndex = recent.day }
    }

    private fun recentInfos(): List<WorkoutInfo> = ActivityUtils.getRecentList().map { recent ->
        WorkoutInfoProvider.instance.getWorkoutInfo(context, recent.workoutId ?: 0L, recent.day)
    }

    /**
     * Cards built from header data use actionId as their id.
     */
    private fun card(entry: InstructionHeaderData) = Card(entry.actionId, entry.name, entry.detail, entry.cover)

    /** A workout's card; id -1 is the card that adds a plan. */
    private fun card(info: WorkoutInfo) = if (info.id == -1L) {
        Card(-1L, "+", context.getString(R.string.add_plan), R.drawable.img_class_card_custom)
    } else {
        // An empty countText falls back to the workout's title.
        Card(info.id, info.name, info.countText.ifEmpty { info.title }, WorkoutTitles.getCardRes(info.id))
    }

    private fun fillCards(container: LinearLayout, cards: List<Card>) {
        // Rows are recycled, so the old cards are removed first; otherwise a rebind would add to
        // them.
        container.removeAllViews()
        val inflater = LayoutInflater.from(container.context)
        for (entry in cards) {
            val card = inflater.inflate(R.layout.item_index_card, container, false)
            card.findViewById<TextView>(R.id.tv_name)!!.text = entry.name
            card.findViewById<TextView>(R.id.tv_detail)!!.text = entry.detail
            // A cover of 0 means no image resource, so the freshly inflated card keeps its layout
            // default.
            if (entry.cover != 0) card.findViewById<ImageView>(R.id.iv_cover)!!.setImageResource(entry.cover)
            // Without a listener, cards get no click handler. The id passed on is the card's, with
            // -1 for the add-plan card.
            listener?.let { l -> card.setOnClickListener { l.onPlanClicked(entry.id) } }
            container.addView(card)
        }
    }
}
