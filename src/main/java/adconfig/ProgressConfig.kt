package adconfig

/** Splash progress settings read from the ad config. */
object ProgressConfig {
    /** Clicks on the splash ad are limited (config "ad_limited_click_enable"). */
    @JvmStatic
    var limitedClickEnabled = false
}
