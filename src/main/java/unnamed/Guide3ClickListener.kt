/*
 * A tap stores the card's level in AppSp.userGuideLevel, then asks the fragment to highlight the
 * card at that same index, so the stored level and the highlighted card stay in step.
 */
package unnamed

import android.view.View
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp
import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.Guide3Fragment

/** A level card of the other version's level page (Guide3Fragment): stores the level (0..2) and highlights it. */
class Guide3ClickListener(private val level: Int, private val fragment: Guide3Fragment) : View.OnClickListener {

    override fun onClick(view: View) {
        AppSp.userGuideLevel = level
        Guide3Fragment.selectLevelAt(fragment, level)
    }
}
