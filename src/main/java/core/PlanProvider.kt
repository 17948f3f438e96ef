/*
 * Builds a new map on each call, from level 0 to 2 to a plan with a fixed id (100001 to 100003), a
 * title read from resources, and the same cover drawable for all three.
 */
package core

import android.content.Context
import dradavia.femalefitness.womenworkout.loseweight.R

/** The level plans a new user is offered, by level (0 beginner, 1 intermediate, 2 advanced). */
object PlanProvider {

    class Plan(val id: Long, val name: String, val imageRes: Int)

    @JvmStatic
    fun getPlans(context: Context): Map<Int, Plan> = mapOf(
        0 to Plan(100001L, context.getString(R.string.lvl1_pack_title), R.drawable.img_guide_plan_cover),
        1 to Plan(100002L, context.getString(R.string.lvl2_pack_title), R.drawable.img_guide_plan_cover),
        2 to Plan(100003L, context.getString(R.string.lvl3_pack_title), R.drawable.img_guide_plan_cover)
    )
}
