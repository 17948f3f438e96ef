/*
 * Two lookups for the index cards. A body part's name comes from WorkoutTitles' challenge titles,
 * and every own plan gets the same cover drawable whatever its id.
 */
package fitness.app.home.index.helper

import android.content.Context
import app.support.WorkoutTitles
import dradavia.femalefitness.womenworkout.loseweight.R

/** Names and art of the index's body-part cards (300000 abs ... 300005 my own plans) and own plans' covers. */
object BodyPartHelper {

    @JvmStatic
    fun getName(context: Context, id: Long): String = WorkoutTitles.getChallengeTitle(context, id)

    /** An own plan's card cover. */
    @JvmStatic
    fun getPlanCover(id: Long): Int = R.drawable.img_class_card_custom
}
