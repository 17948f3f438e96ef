/*
 * Loads the first page of history weeks in the background, then on the main thread stores them on
 * the fragment, wires the adapter's clicks, header and load-more, and sets the adapter on the list
 * last.
 */
package app.daily.main.detail.workouts

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.daily.main.R
import com.zaldadex.daily.detail.workouts.WorkoutHistoryFragment
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/**
 * Loads the first page of the history off the main thread, then shows it: the calendar above the rows,
 * a tap or a long press on a workout, and the next page as the last row shows.
 */
class SetupRecyclerTask(
    private val fragment: WorkoutHistoryFragment,
    private val recyclerView: RecyclerView
) : (AnkoAsyncContext<WorkoutHistoryFragment>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<WorkoutHistoryFragment>) {
        val weeks = loadHistoryWeeks(null)
        val items = fragment.buildItems(weeks)
        context.uiThread {
            // The weeks and items go onto the fragment before its adapter is read; AdapterFactory
            // builds its adapter over fragment.dataList, so one it makes after this point holds
            // these items.
            fragment.originalWeeks = weeks
            fragment.dataList = items
            val adapter = fragment.adapter
            adapter.setOnItemClickListener(fragment)
            adapter.setOnItemLongClickListener(fragment)
            // Inflated against the RecyclerView for its layout params but not attached to it,
            // since the adapter adds it as a header.
            val header = LayoutInflater.from(recyclerView.context)
                .inflate(R.layout.layout_workout_history_header, recyclerView, false)
            adapter.addHeaderView(header)
            // Stored so RefreshTask can bind the calendar in this same header again.
            fragment.rootView = header
            fragment.bindCalendar(header, false)
            adapter.setOnLoadMoreListener({ fragment.loadData() }, recyclerView)
            recyclerView.adapter = adapter
        }
    }
}
