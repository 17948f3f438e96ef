/*
 * Classifies plan ids by sign alone: negative ids are the user's own plans, and the explore checks
 * always answer false.
 */
package app.events

/** Kinds of plan by id. */
object PlanTypes {
    /** The user's own plans ("my training") have negative ids. */
    @JvmStatic
    fun isMyPlan(id: Long): Boolean = id < 0

    /** Another version's info page's name of [isMyPlan] (common.WorkoutChecks): an own plan's workouts log their day. */
    @JvmStatic
    fun isMultiDay(id: Long): Boolean = isMyPlan(id)

    /** The workout's info page's name of [isMyPlan]. */
    @JvmStatic
    fun isCustomWorkout(id: Long): Boolean = isMyPlan(id)

    /** The week card's kinds of record: an own plan, an explore plan, the others. */
    @JvmStatic
    fun isFirstType(id: Long): Boolean = isMyPlan(id)

    /**
     * Always false, since it defers to isExplorePlan.
     */
    @JvmStatic
    fun isSecondType(id: Long): Boolean = isExplorePlan(id)

    /** Plans of the explore module: it holds none here (ExploreSingleton carries no plans). */
    @JvmStatic
    fun isExplorePlan(id: Long): Boolean = false

    /** The other version's daily tab's kinds: the explore module's (online) plans, and the shipped workouts. */
    @JvmStatic
    fun isOnlineWorkout(id: Long): Boolean = isExplorePlan(id)

    /**
     * With no explore plans this reduces to id >= 0: ids 0 and 7 are local, -3 is not.
     */
    @JvmStatic
    fun isLocalWorkout(id: Long): Boolean = !isMyPlan(id) && !isExplorePlan(id)
}
