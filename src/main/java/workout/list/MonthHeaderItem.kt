/*
 * List entry for a month header, holding the yearMonth string, with view type 1.
 */
package workout.list

class MonthHeaderItem(val yearMonth: String) : ListItem() {
    override val itemType: Int
        get() = 1
}
