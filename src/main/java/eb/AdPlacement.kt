package eb

/** Where an interstitial is shown. */
enum class AdPlacement {
    AFTER_WORKOUT
}
import app.adformat.FullScreenContentAd
/**
 * Where an interstitial is shown, handed to InterstitialAdManager.showAd as the answer to its show (not in the first
 * commit; the plan instruction screen shows the ad after a workout with AFTER_WORKOUT): nothing waits for that answer.
 */
enum class AdPlacement : FullScreenContentAd.ShowCallback {
    AFTER_WORKOUT;
    override fun onResult(shown: Boolean) {
    }
