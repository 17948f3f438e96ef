/*
 * A tap on a body-part card flips that part's entry in the fragment's selection map, redraws every
 * card from the map, then passes the part's id and its new state on so the fragment can update its
 * ordered list of chosen ids.
 */
package unnamed

import android.view.View
import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.Guide2Fragment

/**
 * A body-part card of the other version's focus page (Guide2Fragment): type 0 arm, 1 belly, 2 butt, 3 leg. A tap
 * turns that part's choice over, restyles the cards and stores the parts chosen in the order tapped.
 */
class Guide2ClickListener(private val type: Int, private val fragment: Guide2Fragment) : View.OnClickListener {

    override fun onClick(view: View) {
        // type indexes PART_IDS, so it must be 0..3; for example, type 1 gives 300000.
        val id = PART_IDS[type]
        val selectionMap = Guide2Fragment.getSelectionMap(fragment)
        // A missing entry counts as not chosen, so the first tap on a card chooses it.
        val selected = selectionMap[id] != true
        selectionMap[id] = selected
        Guide2Fragment.updateSelectionUi(fragment)
        Guide2Fragment.updateSelectedIds(fragment, id, selected)
    }

    private companion object {
        val PART_IDS = longArrayOf(300003L, 300000L, 300001L, 300002L)
    }
}
