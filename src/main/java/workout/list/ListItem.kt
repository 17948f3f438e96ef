/*
 * Base entry for a multi-type list adapter, with view type 0 by default.
 */
package workout.list

import com.chad.library.adapter.base.entity.MultiItemEntity

open class ListItem : MultiItemEntity {
    override val itemType: Int
        get() = 0
}
