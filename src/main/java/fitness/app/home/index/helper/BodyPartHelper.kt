package fitness.app.home.index.helper

import android.content.Context
import dradavia.femalefitness.womenworkout.loseweight.R

/** Names and art of the index's body-part cards (300000 abs ... 300005 my own plans) and own plans' covers. */
object BodyPartHelper {

    @JvmStatic
    fun getName(context: Context, id: Long): String = context.getString(
        when (id) {
            300000L -> R.string.fat_burning
            300001L -> R.string.total_workout
            300002L -> R.string.shape_up_arms
            300003L -> R.string.flat_abs_firm_butt
            300004L -> R.string.slender_legs
            300005L -> R.string.shoulder
            else -> R.string.fat_burning
        }
    )

    /** An own plan's card cover. */
    @JvmStatic
    fun getPlanCover(id: Long): Int = R.drawable.img_class_card_custom
}
