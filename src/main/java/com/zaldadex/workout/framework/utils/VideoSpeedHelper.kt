package com.zaldadex.workout.framework.utils

import prefs.PrefsBase

/** The speed an exercise's video plays at: 1x until the video-speed screen saves another for that exercise. */
class VideoSpeedHelper {

    object VideoSpeedSp : PrefsBase() {
        override val prefsName: String
            get() = "video_speed_sp"
    }

    companion object {
        const val DEFAULT_SPEED = 1f

        fun getSpeed(actionId: Int): Float = VideoSpeedSp.preferences.getFloat("speed_$actionId", DEFAULT_SPEED)

        fun saveSpeed(actionId: Int, speed: Float) {
            VideoSpeedSp.preferences.edit().putFloat("speed_$actionId", speed).apply()
        }
    }
}
