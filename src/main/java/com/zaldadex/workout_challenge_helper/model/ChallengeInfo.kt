/*
 * An immutable record for one challenge. It holds identifiers and texts, the linked exercise, its
 * ChallengeType and calories, plus Int values for colours and images; @Keep stops shrinking tools
 * from renaming or removing it.
 */
package com.zaldadex.workout_challenge_helper.model

import androidx.annotation.Keep

@Keep
data class ChallengeInfo(
    val challengeId: Long,
    val icon: Int,
    val challengeName: String,
    val challengeTip: String,
    val challengeEntranceTip: String,
    val exerciseId: Int,
    val exerciseName: String,
    val exerciseInfo: String,
    val type: ChallengeType,
    val calories: Float,
    val primaryLightColor: Int,
    val primaryDarkColor: Int,
    val btnBg: Int,
    val cardBg: Int,
    val bannerBg: Int,
    val medalIcon: Int,
)
