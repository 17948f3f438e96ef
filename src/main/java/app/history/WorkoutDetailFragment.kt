/*
 * Empty Fragment with no overridden callbacks; its companion holds only DEFAULT_FLAG, equal to 0.
 */
package app.history

import androidx.fragment.app.Fragment

/**
 * A workout's detail page of the other version's history screen (not in the first commit): nothing in the build shows
 * it; DebugClickListener case 0 closes its screen (WorkoutDataDetailActivity.closeDetail).
 */
class WorkoutDetailFragment : Fragment() {
    companion object {
        const val DEFAULT_FLAG = 0
    }
}
