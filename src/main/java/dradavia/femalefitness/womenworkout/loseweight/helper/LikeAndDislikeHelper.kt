/*
 * Every read parses the stored JSON string afresh and every change rewrites it whole, so the
 * preference is the only state and there is no cache to go stale. The many public names all come
 * down to two operations: reading an id's status and toggling a status on or off. Status values
 * are 1 for liked and 2 for disliked; any id not in the object counts as 0.
 */
package dradavia.femalefitness.womenworkout.loseweight.helper

import android.content.Context
import dradavia.femalefitness.womenworkout.loseweight.R
import org.json.JSONObject
import prefs.PrefsBase

/** What the user thinks of each exercise: liked (1), disliked (2) or neither (0), kept per exercise id. */
class LikeAndDislikeHelper {

    /** The statuses as one JSON object, exercise id to status, under the key the backup (AppData.likeData) reads. */
    object LikeSp : PrefsBase() {
        override val prefsName: String
            get() = "like_and_dislike"

        var likeData: String by jsonResPref("", R.string.like_data_key)
    }

    companion object {
        /**
         * An empty preference parses as an empty object, so every id then reads 0.
         */
        private fun statuses() = JSONObject(LikeSp.likeData.ifEmpty { "{}" })

        /**
         * optInt gives 0 for an absent id, so this returns 0 rather than null when nothing is
         * kept.
         */
        @JvmStatic
        fun getLikeStatus(actionId: Int): Int? = statuses().optInt(actionId.toString(), 0)

        /** The exercise page's name: 0 when neither. */
        @JvmStatic
        fun getStatus(actionId: Int): Int = getLikeStatus(actionId) ?: 0

        /** The other versions' pages' names: the status (0 when none is kept), a like and a dislike. */
        @JvmStatic
        fun getLikeState(actionId: Int): Int = getLikeStatus(actionId) ?: 0

        @JvmStatic
        fun getState(actionId: Int): Int? = getLikeStatus(actionId)

        /**
         * Both toggles go through toggle with the actionId alone, like with status 1 and dislike
         * with status 2.
         */
        @JvmStatic
        fun toggleLike(context: Context?, workoutId: Long, day: Int, index: Int, actionId: Int) = like(context, workoutId, day, index, actionId)

        @JvmStatic
        fun toggleDislike(context: Context?, workoutId: Long, day: Int, index: Int, actionId: Int) =
            recordDislike(context, workoutId, day, index, actionId)

        /**
         * Setting the status an id already has clears it to 0; any other value is set. So 0 plus a
         * like gives 1, 1 plus a like gives 0, and 1 plus a dislike gives 2, meaning one tap of
         * dislike replaces a like.
         */
        private fun toggle(actionId: Int, status: Int) {
            val statuses = statuses()
            val now = statuses.optInt(actionId.toString(), 0)
            // The whole object is written back, so ids that were not touched keep their statuses.
            LikeSp.likeData = statuses.put(actionId.toString(), if (now == status) 0 else status).toString()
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
