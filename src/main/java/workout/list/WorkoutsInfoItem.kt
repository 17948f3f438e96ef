/*
 * List entry wrapping a WorkoutsInfo value, shown with view type 2.
 */
package workout.list

import androidx.room.data.model.WorkoutsInfo

class WorkoutsInfoItem(val workoutsInfo: WorkoutsInfo) : ListItem() {
    override val itemType: Int
        get() = 2
}
