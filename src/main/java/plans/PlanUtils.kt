/*
 * Passes the day-plan test straight to LocaleUtils.isSpecialId.
 */
package plans

import app.plan.LocaleUtils

/** The level plans (100001-100003) are day plans: one workout per day, with progress kept per day. */
object PlanUtils {
    @JvmStatic
    fun isDayPlan(workoutId: Long): Boolean = LocaleUtils.isSpecialId(workoutId)
}
