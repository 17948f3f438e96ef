/*
 * Casts both arguments to Workout and compares p2's endTime with p1's; any other type throws
 * ClassCastException.
 */
package app.feedback2

import androidx.room.data.model.Workout

class EndTimeDescComparator<T> : Comparator<Any?> {
    // Latest end time first

    override fun compare(p1: Any?, p2: Any?): Int {
        val leftValue = (p2 as Workout).endTime
        val rightValue = (p1 as Workout).endTime
        return compareValues(leftValue, rightValue)
    }
}
