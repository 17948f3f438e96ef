/*
 * The four challenge kinds that ChallengeInfo.type can take; @Keep keeps their names through
 * shrinking.
 */
package com.zaldadex.workout_challenge_helper.model

import androidx.annotation.Keep

@Keep
enum class ChallengeType { EXERCISE_COUNT, EXERCISE_COUNT_SENSOR, EXERCISE_TIMER, LONG_PRESS }
