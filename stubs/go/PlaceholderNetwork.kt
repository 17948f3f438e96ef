package go

/**
 * Stands for the ad networks behind the app's ad library (AdMob, Ad Manager, Facebook, myTarget; none is rebuilt): every
 * load of [InterstitialAd] and [NativeAdUnit] is answered with a plain placeholder ad, or fails while a test sets
 * [failLoads].
 */
object PlaceholderNetwork {
    @JvmField
    var failLoads = false
}
