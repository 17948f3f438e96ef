package fitness.app.home.index.helper

import android.content.Context
import common.routine.action.data.InstructionHeaderData
import dradavia.femalefitness.womenworkout.loseweight.R

/** The index's workout cards: the day plans (100001-100003) and the body-part workouts (100004-100017). */
object WorkoutUtils {

    private val planIds = longArrayOf(100001L, 100002L, 100003L)

    @JvmStatic
    fun getPlanList(context: Context): MutableList<InstructionHeaderData> =
        planIds.map { getWorkoutData(context, it) }.toMutableList()

    @JvmStatic
    fun getWorkoutData(context: Context, id: Long): InstructionHeaderData = InstructionHeaderData().apply {
        actionId = id
        name = context.getString(titleRes(id))
        cover = if (id in 100001L..100003L) R.drawable.bg_project_class_card_1 else R.drawable.img_class_card_abs
        detail = if (id in 100001L..100003L) context.getString(R.string.plan_days, 30) else ""
    }

    private fun titleRes(id: Long): Int = when (id) {
        100001L -> R.string.lvl1_pack_title
        100002L -> R.string.lvl2_pack_title
        100003L -> R.string.lvl3_pack_title
        100004L -> R.string.special_abs_title
        100005L -> R.string.absolution_title
        100006L -> R.string.termination_absolution_title
        100007L -> R.string.harmonized_butt_title
        100008L -> R.string.impregnable_butt_title
        100009L -> R.string.foundation_butt_title
        100010L -> R.string.legend_thight_title
        100011L -> R.string.phenom_thight_title
        100012L -> R.string.pathfinder_thight_title
        100013L -> R.string.quake_arm_title
        100014L -> R.string.predator_strength_title
        100015L -> R.string.master_strength_title
        100016L -> R.string.turquoise_arm_title
        100017L -> R.string.magenta_arm_title
        else -> R.string.workout
    }
}
