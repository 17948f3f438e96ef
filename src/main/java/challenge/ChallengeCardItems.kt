/*
 * All three hold the same four values. The two subclasses add nothing, so the only thing that
 * tells the best record from the other rows is the item's type.
 */
package challenge

/** A record on a challenge's card: its count or seconds ([text] as shown), against the best, and when it was done. */
open class ChallengeCardItem(val exerciseTime: Int, val maxExerciseTime: Int, val text: String, val startTime: Long)

/** The card's first record: the best. */
class FirstChallengeCardItem(exerciseTime: Int, maxExerciseTime: Int, text: String, startTime: Long) :
    ChallengeCardItem(exerciseTime, maxExerciseTime, text, startTime)

class ChallengeCardItemRow(exerciseTime: Int, maxExerciseTime: Int, text: String, startTime: Long) :
    ChallengeCardItem(exerciseTime, maxExerciseTime, text, startTime)
