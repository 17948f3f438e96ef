/*
 * A single callback that delivers the picked weight, the pound goal and the unit together.
 */
package picker

/** The goal picker's answer: the weight and the goal (in pounds) and the unit chosen. */
interface WeightResultListener {
    fun onResult(weight: Double, targetWeight: Double, unit: Int)
}
