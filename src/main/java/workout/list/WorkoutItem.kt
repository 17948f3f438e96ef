/*
 * List entry wrapping a workout; its view type is 3 when highlighted, otherwise 0.
 */
package workout.list

import androidx.room.data.model.Workout

class WorkoutItem(@JvmField val workout: Workout, val highlighted: Boolean) : ListItem() {
    override val itemType: Int
        get() = if (highlighted) 3 else 0
}
