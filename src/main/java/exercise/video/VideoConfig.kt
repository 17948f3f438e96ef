/*
 * Holds the video download domain, empty until set; first access initializes FeatureFlags.
 */
package exercise.video

import config.FeatureFlags

object VideoConfig {
    var videoDomain: String = ""

    init {
        // 触发 FeatureFlags 的类初始化
        FeatureFlags.instance
    }
}
