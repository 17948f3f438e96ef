/*
 * Runs the body-part selection step of the new-user guide. Each of four tappable cards is keyed by
 * the same Long id in both itemViews and selectionMap. initViews builds the GuideItem holders and
 * puts a Guide2ClickListener on each card background, with types 0 to 3. The companion hands out
 * the live, mutable selectionMap. updateSelectionUi repaints every card from that map, then sets
 * hasSelection, toggles the activity's next button and stores the flag in ConfigHelper.
 * updateSelectedIds keeps an ordered list of picked ids and saves the whole list after every
 * change.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.fragment

import android.view.View

import androidx.core.content.ContextCompat

import app.config.ConfigHelper
import app.main.shared.core.ui.widget.GuideItem

import unnamed.Guide2ClickListener

import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.model.IndexOrderData
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.NewUserGuideActivity

class Guide2Fragment : NewUserGuideBaseFragment() {

    /**
     * Empty until initViews replaces it; until then updateSelectionUi finds no item for any key
     * and repaints nothing.
     */
    private var itemViews: Map<Long, GuideItem> = mutableMapOf()

    // body part ids: belly, butt, leg, arm
    private val selectionMap = mutableMapOf(
        Pair(300000L, false),
        Pair(300001L, false),
        Pair(300002L, false),
        Pair(300003L, false)
    )

    /**
     * Ids stay in insertion order. remove drops only the first match, so an id added twice needs
     * two removals to disappear.
     */
    private val selectedIds = mutableListOf<Long>()

    /**
     * Only updateSelectionUi writes this, so it reflects the map at the last repaint, not later
     * edits to selectionMap.
     */
    var hasSelection = false
        private set

    override fun getLayoutId(): Int {
        return R.layout.layout_guide_2
    }

    override fun initViews() {
        // The keys must equal selectionMap's keys for cards to repaint. activity!! throws
        // NullPointerException if the fragment is detached when this runs.
        itemViews = mutableMapOf(
            Pair(
                300003L,
                GuideItem(
                    activity = activity!!,
                    background = requireView().findViewById(R.id.bg_arm),
                    titleView = requireView().findViewById(R.id.tv_arm),
                    checkView = requireView().findViewById(R.id.iv_arm_check)
                )
            ),
            Pair(
                300000L,
                GuideItem(
                    activity = activity!!,
                    background = requireView().findViewById(R.id.bg_belly),
                    titleView = requireView().findViewById(R.id.tv_belly),
                    checkView = requireView().findViewById(R.id.iv_belly_check)
                )
            ),
            Pair(
                300001L,
                GuideItem(
                    activity = activity!!,
                    background = requireView().findViewById(R.id.bg_butt),
                    titleView = requireView().findViewById(R.id.tv_butt),
                    checkView = requireView().findViewById(R.id.iv_butt_check)
                )
            ),
            Pair(
                300002L,
                GuideItem(
                    activity = activity!!,
                    background = requireView().findViewById(R.id.bg_leg),
                    titleView = requireView().findViewById(R.id.tv_leg),
                    checkView = requireView().findViewById(R.id.iv_leg_check)
                )
            )
        )

        // The types follow the layout order arm, belly, butt, leg, which differs from the id
        // order. For example, type 0 goes to the arm card, whose id is 300003, not the map's first
        // id 300000.
        requireView().findViewById<View>(R.id.bg_arm).setOnClickListener(
            Guide2ClickListener(
                type = 0,
                fragment = this
            )
        )
        requireView().findViewById<View>(R.id.bg_belly).setOnClickListener(
            Guide2ClickListener(
                type = 1,
                fragment = this
            )
        )
        requireView().findViewById<View>(R.id.bg_butt).setOnClickListener(
            Guide2ClickListener(
                type = 2,
                fragment = this
            )
        )
        requireView().findViewById<View>(R.id.bg_leg).setOnClickListener(
            Guide2ClickListener(
                type = 3,
                fragment = this
            )
        )
    }

    companion object {

        @JvmStatic
        fun getSelectionMap(fragment: Guide2Fragment) = fragment.selectionMap

        @JvmStatic
        fun updateSelectionUi(fragment: Guide2Fragment) {
            // This local shadows the property. It is OR-accumulated across all entries and
            // assigned to the property only after the loop.
            var hasSelection = false
            fragment.selectionMap.entries.forEach {
                val key = it.key
                val value = it.value
                // The isAdded check is made per entry. When detached, painting is skipped, but the
                // flag, the button and ConfigHelper are still updated below.
                if (fragment.isAdded) {
                    if (value) {
                        // A key with no matching GuideItem is skipped by the safe call.
                        fragment.itemViews[key]?.also { item ->
                            item.background.setBackgroundResource(R.drawable.bg_round_gradient_r_18)
                            item.titleView.setTextColor(ContextCompat.getColor(item.activity, R.color.white))
                            item.checkView.visibility = View.VISIBLE
                        }
                    } else {
                        fragment.itemViews[key]?.also { item ->
                            item.background.setBackgroundResource(R.drawable.bg_round_solid_stroke_white_a_80_r_18)
                            item.titleView.setTextColor(ContextCompat.getColor(item.activity, R.color.gray_444))
                            item.checkView.visibility = View.GONE
                        }
                    }
                }
                // Example: entries 300000=false, 300001=true, 300002=false, 300003=false. The flag
                // becomes true at the second entry and stays true.
                hasSelection = hasSelection || value
            }
            // Both branches update the property, the next button and the stored flag together. The
            // button call is skipped when the host is not a NewUserGuideActivity, but ConfigHelper
            // is still written.
            if (hasSelection) {
                fragment.hasSelection = true
                (fragment.activity as? NewUserGuideActivity)?.enableNextButton()
                ConfigHelper.setHasSelectedPart(true)
            } else {
                fragment.hasSelection = false
                (fragment.activity as? NewUserGuideActivity)?.disableNextButton()
                ConfigHelper.setHasSelectedPart(false)
            }
        }

        @JvmStatic
        fun updateSelectedIds(fragment: Guide2Fragment, id: Long, selected: Boolean) {
            if (selected) {
                // add does not check for an existing entry, so two calls with selected=true for
                // one id list it twice.
                fragment.selectedIds.add(id)
            } else {
                fragment.selectedIds.remove(id)
            }
            // The full current list is wrapped and saved on every call. Removing an id that is
            // absent still re-saves the unchanged list.
            ConfigHelper.setPreSelectIds(IndexOrderData(fragment.selectedIds))
        }
    }
}
