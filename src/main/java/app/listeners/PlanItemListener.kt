/*
 * Callbacks for the workouts tab's cards; none has a default, so implementers provide all three.
 */
package app.listeners

/** What the workouts tab's cards report: a plan or workout tapped (-1: a new plan), a day marked done, a return. */
interface PlanItemListener {
    fun onWorkoutCompleted(workoutId: Long, pos: Int)
    fun onPlanClicked(planId: Long)
    fun onResumeCheck()
}
