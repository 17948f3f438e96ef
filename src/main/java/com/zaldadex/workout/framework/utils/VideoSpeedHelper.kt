package com.zaldadex.workout.framework.utils

/**
 * The speed an exercise's video plays at. The video-speed setting that stores a speed per exercise is not in
 * the build, so each plays at its normal speed, 1x.
 */
class VideoSpeedHelper {
    companion object {
        const val DEFAULT_SPEED = 1f

        fun getSpeed(actionId: Int): Float = DEFAULT_SPEED
    }
}
