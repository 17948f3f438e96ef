/*
 * Maps a challenge id to a ChallengeInfo: b tests membership in ids, and a builds the info after
 * moving any id not in ids onto ids[0]. Each id picks its own title string and challenge type;
 * every other slot reuses the title, the one shared colour and the same card picture.
 */
package com.google.gson.internal

import android.content.Context
import com.zaldadex.workout_challenge_helper.model.ChallengeInfo
import com.zaldadex.workout_challenge_helper.model.ChallengeType
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * The app's challenge helper (its callers name it c_2): which ids are challenges (600001 plank,
 * 600002 squat, 600003 push-up, 600004 breath, 600005 kegel) and each one's facts.
 */
object c_2 {

    /** The challenges, in their first order. */
    @JvmField
    val ids = longArrayOf(600001L, 600002L, 600003L, 600004L, 600005L)

    /** Whether [id] is one of the challenges. */
    @JvmStatic
    fun b(id: Long): Boolean = id in ids

    /** The challenge [id]; an unknown id gets the first challenge. */
    @JvmStatic
    fun a(context: Context, id: Long): ChallengeInfo {
        // For example, a(context, 123) finds 123 not in ids, uses 600001 and so takes the else
        // branch below.
        val challengeId = if (b(id)) id else ids[0]
        // 600001, and any id replaced by ids[0], falls to the else branch: the plank title with
        // EXERCISE_TIMER.
        val (name, type) = when (challengeId) {
            600002L -> R.string.challenge_squat to ChallengeType.EXERCISE_COUNT_SENSOR
            600003L -> R.string.challenge_pushup to ChallengeType.EXERCISE_COUNT
            600004L -> R.string.challenge_breath to ChallengeType.LONG_PRESS
            600005L -> R.string.challenge_kegel to ChallengeType.LONG_PRESS
            else -> R.string.challenge_plank to ChallengeType.EXERCISE_TIMER
        }
        val title = context.getString(name)
        val color = context.getColor(R.color.challenge_primary)
        // The zero slots, colours and pictures are the same for every challenge; only the id,
        // title and type vary.
        return ChallengeInfo(
            challengeId, R.drawable.img_class_card_custom, title, title, title,
            0, title, title, type, 0f, color, color,
            R.drawable.img_class_card_custom, R.drawable.img_class_card_custom,
            R.drawable.img_class_card_custom, R.drawable.img_class_card_custom
        )
    }
}
