/*
 * Empty Fragment with no overridden callbacks; its companion holds only DEFAULT_FLAG, equal to 0.
 */
package app.history

import androidx.fragment.app.Fragment

/**
 * The first page of the other version's history pager (HistoryPagerAdapter, kept out; not in the first commit):
 * DialogClickListener case 0 closes its screen (WorkoutDataDetailActivity.closeDetail).
 */
class AdSlot : Fragment() {
    companion object {
        const val DEFAULT_FLAG = 0
    }
}
