package dradavia.femalefitness.womenworkout.loseweight.helper

import android.content.Context
import dradavia.femalefitness.womenworkout.loseweight.App

/** What the user thinks of each exercise: liked (1), disliked (2) or neither (0), kept per exercise id. */
class LikeAndDislikeHelper {
    companion object {
        private fun prefs() = App.appContext()?.getSharedPreferences("like_and_dislike", Context.MODE_PRIVATE)

        @JvmStatic
        fun getLikeStatus(actionId: Int): Int? = prefs()?.getInt(actionId.toString(), 0)

        /** The other versions' pages' names: the status (0 when none is kept), a like and a dislike. */
        @JvmStatic
        fun getLikeState(actionId: Int): Int = getLikeStatus(actionId) ?: 0

        @JvmStatic
        fun getState(actionId: Int): Int? = getLikeStatus(actionId)

        @JvmStatic
        fun toggleLike(context: Context?, workoutId: Long, day: Int, index: Int, actionId: Int) = like(context, workoutId, day, index, actionId)

        @JvmStatic
        fun toggleDislike(context: Context?, workoutId: Long, day: Int, index: Int, actionId: Int) =
            recordDislike(context, workoutId, day, index, actionId)

        private fun toggle(actionId: Int, status: Int) {
            val now = getLikeStatus(actionId) ?: 0
            prefs()?.edit()?.putInt(actionId.toString(), if (now == status) 0 else status)?.apply()
        }

        /** A tap on "like" in a workout: liked, or no longer if it was. */
        @JvmStatic
        fun like(context: Context?, workoutId: Long, day: Int, index: Int, actionId: Int) = toggle(actionId, 1)

        /** A tap on "like": liked, or no longer if it was. */
        @JvmStatic
        fun recordLike(context: Context?, workoutId: Long, day: Int, index: Int, actionId: Int) = toggle(actionId, 1)

        /** A tap on "dislike": disliked, or no longer if it was. */
        @JvmStatic
        fun recordDislike(context: Context?, workoutId: Long, day: Int, index: Int, actionId: Int) = toggle(actionId, 2)
    }
}
