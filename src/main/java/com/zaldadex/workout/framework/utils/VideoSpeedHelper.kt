/*
 * Stores a per-exercise video speed in video_speed_sp under speed_<id>, with its write time under
 * time_<id>. saveSpeed stamps the current time, and the three getters share one read that defaults
 * to DEFAULT_SPEED. videoSpeedData turns every speed_ key into the backup map; assigning it writes
 * each entry with the backup's times.
 */
package com.zaldadex.workout.framework.utils

import com.zaldadex.workout.framework.model.VideoSpeedData
import com.zaldadex.workout.framework.model.VideoSpeedItemData
import prefs.PrefsBase

/** The speed an exercise's video plays at: 1x until the video-speed screen saves another for that exercise. */
class VideoSpeedHelper {

    object VideoSpeedSp : PrefsBase() {
        override val prefsName: String
            get() = "video_speed_sp"

        /** Every speed set, with the time it was set ("time_<id>"), as the backup carries them; set, it saves each. */
        var videoSpeedData: VideoSpeedData?
            get() = VideoSpeedData(LinkedHashMap(preferences.all.keys.filter { it.startsWith("speed_") }.associate {
                // The suffix must be an integer id, since toInt throws on anything else and the
                // whole read then fails.
                val id = it.removePrefix("speed_").toInt()
                id to VideoSpeedItemData(getSpeed(id), preferences.getLong("time_$id", 0L))
            }))
            set(value) {
                // A null backup writes nothing, and ids absent from the map keep their stored
                // speeds.
                value?.speedMap?.forEach { (id, item) -> save(id, item.speed, item.updateTime) }
            }

        fun save(actionId: Int, speed: Float, time: Long) {
            preferences.edit().putFloat("speed_$actionId", speed).putLong("time_$actionId", time).apply()
        }
    }

    companion object {
        const val DEFAULT_SPEED = 1f

        /**
         * An exercise that was never saved plays at 1x.
         */
        fun getSpeed(actionId: Int): Float = VideoSpeedSp.preferences.getFloat("speed_$actionId", DEFAULT_SPEED)

        /** Another version's info page's name for [getSpeed]. */
        fun getVideoSpeed(actionId: Int): Float = getSpeed(actionId)

        /** Another version's ready page's name for [getSpeed]. */
        @JvmStatic
        fun getPlaySpeed(actionId: Int): Float = getSpeed(actionId)

        fun saveSpeed(actionId: Int, speed: Float) {
            VideoSpeedSp.save(actionId, speed, System.currentTimeMillis())
        }
    }
}
