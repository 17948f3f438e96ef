/*
 * Supplies the history pager's pages. The count and titles come from titles; index 0 shows AdSlot,
 * index 1 shows LocaleResolver and every other index shows WorkoutLogFragment.
 */
package app.history

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.s0_2

class HistoryPagerAdapter(fm: FragmentManager, val titles: Array<String>) :
    s0_2(
        fm
    ) {
    override fun getCount(): Int = titles.size

    override fun getItem(i: Int): Fragment {
        return when (i) {
            0 -> AdSlot()
            1 -> LocaleResolver()
            else -> WorkoutLogFragment()
        }
    }

    override fun getPageTitle(i: Int): CharSequence? {
        return titles[i]
    }
}
