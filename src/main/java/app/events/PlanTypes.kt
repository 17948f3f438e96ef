package app.events

/** Kinds of plan by id. */
object PlanTypes {
    /** The user's own plans ("my training") have negative ids. */
    @JvmStatic
    fun isMyPlan(id: Long): Boolean = id < 0
}
