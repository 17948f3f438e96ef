/*
 * Loads the next page of history weeks in the background and appends them on the main thread, or
 * tells the adapter nothing is left.
 */
package app.daily.main.detail.workouts

import com.zaldadex.daily.detail.workouts.WorkoutHistoryFragment
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/** The history's next page: the weeks before the last one shown; none left ends the paging. */
class LoadDataTask(private val fragment: WorkoutHistoryFragment) : (AnkoAsyncContext<WorkoutHistoryFragment>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<WorkoutHistoryFragment>) {
        // The last week shown is the paging cursor; with no weeks shown the load is skipped and
        // paging ends.
        val last = fragment.originalWeeks?.lastOrNull()
        val weeks = if (last == null) mutableListOf() else loadHistoryWeeks(last)
        val items = fragment.buildItems(weeks)
        context.uiThread {
            if (weeks.isEmpty()) {
                fragment.adapter.loadMoreEnd(true)
            } else {
                // originalWeeks grows first so the next call pages on from the new last week;
                // loadMoreComplete then lets the adapter ask again.
                fragment.originalWeeks.addAll(weeks)
                fragment.adapter.addData(items)
                fragment.adapter.loadMoreComplete()
            }
        }
    }
}
