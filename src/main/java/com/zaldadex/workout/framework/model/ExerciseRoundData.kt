package com.zaldadex.workout.framework.model

import androidx.annotation.Keep

/** The rounds the user set, by plan and day ("<plan id>_<day>"). */
@Keep
class ExerciseRoundData(val roundMap: LinkedHashMap<String, ExerciseRoundItemData> = linkedMapOf())

/** One day's rounds and when they were set. */
@Keep
class ExerciseRoundItemData(val round: Int, val updateTime: Long)
