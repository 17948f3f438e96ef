/*
 * Redraws the flag view on every page selection; it has no other page callback.
 */
package indicator

import androidx.viewpager.widget.ViewPager

/** Moves the guide's flag view to the page the pager shows. */
class FlagViewPageListener(private val flagView: FlagView) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        flagView.selectPosition(position)
    }
}
