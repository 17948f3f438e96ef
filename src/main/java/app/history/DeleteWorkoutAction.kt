/*
 * Handles the confirm and cancel results of a delete popup for one workout history row. On
 * confirm, onDelete edits fragment.dataList around the row's position and marks the Workout
 * deleted in the Room database. It then refreshes the adapter and calendar and posts a summary
 * refresh event. Both paths restore the row's alpha to 1.
 */
package app.history

import analytics.EventLogger
import android.app.dly.detail.workouts.WorkoutDataDetailActivity
import android.view.View
import androidx.room.data.model.Workout
import app.events.EventBus
import com.zaldadex.daily.detail.workouts.WorkoutHistoryFragment
import com.zaldadex.daily.view.DeletePop
import workout.list.ListItem
import workout.list.WorkoutItem
import app.workout.WorkoutRepository

class DeleteWorkoutAction(
            val item: ListItem,
            val fragment: WorkoutHistoryFragment,
            val position: Int,
            val workout: Workout,
            val itemView: View
        ) : DeletePop.DeleteCallback {
            override fun onCancel() {
                itemView.setAlpha(1f)
            }

            override fun onDelete() {
                // For item type 3 the preceding row is read, so position must be at least 1, and
                // at least 2 when that row has type 2.
                if ((item as WorkoutItem).itemType == 3) {
                    if (fragment.dataList[position - 1].itemType == 2) {
                        // Rows are removed from the highest index down, so the lower indices still
                        // point at the intended rows.
                        fragment.dataList.removeAt(position) //删除自己
                        fragment.dataList.removeAt(position - 1)
                        fragment.dataList.removeAt(position - 2)
                    } else if (fragment.dataList[position - 1].itemType == 0) {
                        fragment.dataList.removeAt(position)
                        val workoutItem = fragment.dataList[position - 1] as WorkoutItem
                        // The preceding row is not removed; it is replaced by a copy built with
                        // the flag set to true.
                        fragment.dataList[position - 1] = WorkoutItem(workoutItem.workout, true)
                    }
                } else {
                    fragment.dataList.removeAt(position)
                }
                // A single remaining row is cleared too, leaving the list empty.
                if (fragment.dataList.size == 1) {
                    fragment.dataList.clear()
                }
                val w = workout
                if (WorkoutRepository.database != null) {
                    // This is a soft delete: the record stays in the table with its deleted flag
                    // and update time changed. It is skipped when database is null.
                    w.setIsDeleted(true)
                    w.updateTime = System.currentTimeMillis()
                    WorkoutRepository.database.workoutDao
                        .update(w)
                }
                val activity = fragment.requireActivity()
                if (activity !is WorkoutDataDetailActivity
                    || !activity.isAdapterHandled(fragment.adapter)
                ) {
                    fragment.adapter.notifyDataSetChanged()
                }
                EventBus.getInstance().post("daily_summary_refresh")
                fragment.bindCalendar(fragment.rootView, true)
                itemView.setAlpha(1f)
                EventLogger.logEvent(
                    fragment.requireContext(),
                    "count_workout_his_delete",
                    "item_id",
                    ""
                )
            }
        }
