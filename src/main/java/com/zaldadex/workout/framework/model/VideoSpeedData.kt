package com.zaldadex.workout.framework.model

import androidx.annotation.Keep

/** The video speeds the user set, by exercise id. */
@Keep
class VideoSpeedData(val speedMap: LinkedHashMap<Int, VideoSpeedItemData> = linkedMapOf())

/** One exercise's video speed and when it was set. */
@Keep
class VideoSpeedItemData(val speed: Float, val updateTime: Long)
