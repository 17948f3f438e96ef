/*
 * Labels the moments at which an interstitial may be shown; the enum has a single value.
 */
package eb

/**
 * Where an interstitial is shown (not in the first commit; the plan instruction screen shows the ad after a workout
 * with AFTER_WORKOUT, through InterstitialAdManager.showAd(activity, placement)).
 */
enum class AdPlacement {
    AFTER_WORKOUT
}
