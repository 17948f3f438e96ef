// Stands for the splash interstitial ad manager of the app's ad SDK (no registry serves it); shouldNotify tells
// whether the splash still waits for its ad.
package ads

class InterstitialAdManager private constructor() {
    var shouldNotify = true

    companion object {
        private val instance = InterstitialAdManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
