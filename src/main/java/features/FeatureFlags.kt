/*
 * String keys for switchable features, kept as compile-time constants.
 */
package features

/** Names of the app's switchable features (read with logging.AppLogger.isEnabled). */
object FeatureFlags {
    const val CHALLENGE_TITLE_BG = "challenge_title_bg"
}
