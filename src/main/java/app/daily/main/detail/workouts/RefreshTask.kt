/*
 * Rebuilds the history from the latest week on a background thread, sized to what was shown, then
 * swaps the data in on the main thread and binds the calendar again.
 */
package app.daily.main.detail.workouts

import com.zaldadex.daily.detail.workouts.WorkoutHistoryFragment
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/** Reads the history anew, as many workouts as were shown (a page at least), and marks the calendar again. */
class RefreshTask(private val fragment: WorkoutHistoryFragment) : (AnkoAsyncContext<WorkoutHistoryFragment>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<WorkoutHistoryFragment>) {
        val shown = fragment.originalWeeks?.sumOf { it.workouts.size } ?: 0
        // With 23 workouts shown at least 23 are reloaded, so the list keeps its length; with 4
        // shown, or none, the page size of 10 is loaded.
        val weeks = loadHistoryWeeks(null, maxOf(shown, HISTORY_PAGE))
        val items = fragment.buildItems(weeks)
        context.uiThread {
            fragment.originalWeeks = weeks
            fragment.dataList = items
            fragment.adapter.setNewData(items)
            // rootView is the header SetupRecyclerTask stored; here the second argument is true,
            // where setup passes false.
            fragment.bindCalendar(fragment.rootView, true)
        }
    }
}
