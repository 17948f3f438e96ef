/*
 * Row models for the workouts list. Each subclass fixes its type code in its constructor, so an
 * adapter can choose a view from the type alone and then cast to the subclass to read its fields.
 */
package fitness.app.home.index.model

import common.routine.action.data.InstructionHeaderData

/** A row of the workouts tab; [type] picks its view. */
abstract class IndexItem(val type: Int) {
    companion object {
        /**
         * The three codes must stay distinct, because each one stands for exactly one subclass.
         */
        const val TYPE_TITLE = 0
        const val TYPE_PLAN_LIST = 1
        const val TYPE_BODY_PART = 2
    }
}

/** A section title; [hasItemAbove] tells whether a row stands above it, [topPadding] its extra top space (dp). */
class IndexTitleItem(val title: String, val hasItemAbove: Boolean, val topPadding: Int) : IndexItem(TYPE_TITLE)

/** A row of workout cards; [mode] 2 is the recent workouts row, 0 the plans row. */
class IndexPlanListItem(val list: MutableList<InstructionHeaderData>, val mode: Int) : IndexItem(TYPE_PLAN_LIST)

/** A body-part card: its name, count text, art and colour, and the workouts it holds. */
class IndexBodyPartItem(
    val name: String,
    val countText: String,
    val imageRes: Int,
    val color: Long,
    val dataList: MutableList<InstructionHeaderData>,
    val mode: Int
) : IndexItem(TYPE_BODY_PART)
