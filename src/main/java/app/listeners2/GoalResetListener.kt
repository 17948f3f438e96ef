/*
 * Two callbacks: the three goal values when they are set, or onCancelled without any.
 */
package app.listeners2

/** The weight records' goal answer, as app.weight.WeightGoalListener takes it: the goal, the start weight (pounds), the unit. */
interface GoalResetListener {
    fun onGoalReset(pace: Double, speed: Double, stepCount: Int)
    fun onCancelled()
}
