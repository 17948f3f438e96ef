/*
 * Builds the history list's adapter on demand, letting the host activity make it when that host is
 * a WorkoutDataDetailActivity.
 */
package app.daily.main.detail.workouts

import android.app.dly.detail.workouts.WorkoutDataDetailActivity
import android.app.dly.detail.workouts.adapter.HistoryMultiAdapter
import com.zaldadex.daily.detail.workouts.WorkoutHistoryFragment

/** The history page's adapter over its rows, as its screen makes it. */
class AdapterFactory(private val fragment: WorkoutHistoryFragment) : () -> HistoryMultiAdapter {
    override fun invoke(): HistoryMultiAdapter {
        val host = fragment.activity as? WorkoutDataDetailActivity
        // Both paths wrap the fragment's current dataList; a detached fragment (activity null) or
        // any other host gets a plain HistoryMultiAdapter.
        return host?.createHistoryAdapter(fragment.dataList) ?: HistoryMultiAdapter(fragment.dataList)
    }
}
