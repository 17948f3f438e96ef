/*
 * Applies a loaded WeekWorkoutsInfo list to the activity given at construction, ignoring the
 * invoke argument. It calls q0(0) on the recycler view, enables load-more only for five or more
 * items, sets the adapter data, then calls onWorkoutsLoaded. An exception is printed and skips the
 * remaining steps.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import androidx.room.data.model.WeekWorkoutsInfo
import paging.LoadMoreListener

class WorkoutsLoadCallback(
    val activity: DrinkDetailActivity,
    val workouts: List<WeekWorkoutsInfo>
) : (DrinkDetailActivity) -> Unit {
    override fun invoke(p1: DrinkDetailActivity) {
        try {
            activity.binding.recyclerView.q0(0)

            if (workouts.size >= 5) {
                activity.adapter.setEnableLoadMore(true)
                activity.adapter.setOnLoadMoreListener(
                    LoadMoreListener(activity),
                    activity.binding.recyclerView
                )
            }
            activity.adapter.setNewData(workouts)
            activity.onWorkoutsLoaded()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
