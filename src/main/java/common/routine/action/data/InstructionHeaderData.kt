/*
 * A plain mutable holder for one card's values, filled in after construction; icon is read-only
 * and always equals cover.
 */
package common.routine.action.data

/** One workout card on the index: the workout (or plan) id, its day and level, name, cover art and detail line. */
class InstructionHeaderData {
    /**
     * Every field starts at 0 or an empty string until it is set.
     */
    var actionId: Long = 0L
    var dayIndex: Int = 0
    var levelIndex: Int = 0
    var name: String = ""
    var cover: Int = 0
    var detail: String = ""

    /** The card's art, as the other version's daily tab names it. */
    val icon: Int get() = cover
}
