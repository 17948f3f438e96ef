package app.history

import analytics.EventLogger
import android.app.dly.detail.workouts.WorkoutDataDetailActivity
import android.view.View
import androidx.room.data.model.Workout
import clicks.ClickAnimations
import events.EventCenter
import workout.list.ListItem
import workout.list.WorkoutItem
import app.workout.WorkoutRepository

class DeleteWorkoutAction(
            val item: ListItem,
            val fragment: LocaleResolver,
            val position: Int,
            val workout: Workout,
            val itemView: View
        ) : ClickAnimations.Callback {
            override fun onAnimationStart() {
                itemView.setAlpha(1f)
            }

            override fun deleteWorkout() {
                if ((item as WorkoutItem).itemType == 3) {
                    if (fragment.items[position - 1].itemType == 2) {
                        fragment.items.removeAt(position) //删除自己
                        fragment.items.removeAt(position - 1)
                        fragment.items.removeAt(position - 2)
                    } else if (fragment.items[position - 1].itemType == 0) {
                        fragment.items.removeAt(position)
                        val workoutItem = fragment.items[position - 1] as WorkoutItem
                        fragment.items[position - 1] = WorkoutItem(workoutItem.workout, true)
                    }
                } else {
                    fragment.items.removeAt(position)
                }
                if (fragment.items.size == 1) {
                    fragment.items.clear()
                }
                val w = workout
                if (WorkoutRepository.database != null) {
                    w.setIsDeleted(true)
                    w.updateTime = System.currentTimeMillis()
                    WorkoutRepository.database.workoutDao
                        .update(w)
                }
                val activity = fragment.T0()
                if (activity !is WorkoutDataDetailActivity
                    || !activity.isAdapterHandled(fragment.adapter)
                ) {
                    fragment.adapter.notifyDataSetChanged()
                }
                EventCenter.getInstance().post("daily_summary_refresh")
                fragment.updateState(fragment.pageState, true)
                itemView.setAlpha(1f)
                EventLogger.logEvent(
                    fragment.I(),
                    "count_workout_his_delete",
                    "item_id",
                    ""
                )
            }
        }
