/*
 * Builds header data for the index cards. getPlanList maps the three fixed plan ids through
 * getWorkoutData, which fills the name, cover and detail from WorkoutTitles and the app's
 * resources.
 */
package fitness.app.home.index.helper

import android.content.Context
import app.support.WorkoutTitles
import common.routine.action.data.InstructionHeaderData
import dradavia.femalefitness.womenworkout.loseweight.R

/** The index's workout cards: the day plans (100001-100003) and the body-part workouts (100004-100017). */
object WorkoutUtils {

    private val planIds = longArrayOf(100001L, 100002L, 100003L)

    @JvmStatic
    fun getPlanList(context: Context): MutableList<InstructionHeaderData> =
        planIds.map { getWorkoutData(context, it) }.toMutableList()

    /** The object, as the other version's daily tab asks for it. */
    @JvmStatic
    fun getInstance(): WorkoutUtils = this

    @JvmStatic
    fun getWorkoutData(context: Context?, id: Long): InstructionHeaderData = InstructionHeaderData().apply {
        actionId = id
        // With a null context only actionId is set; name, cover and detail keep
        // InstructionHeaderData's own defaults.
        if (context == null) return@apply
        name = WorkoutTitles.getPlanTitle(context, id)
        cover = WorkoutTitles.getCardRes(id)
        // Only ids 100001 to 100003 get the plan_days text; any other id gets an empty detail.
        detail = if (id in 100001L..100003L) context.getString(R.string.plan_days, 30) else ""
    }
}
