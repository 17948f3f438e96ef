package app.admodel

/** Stands for the ad library's description of a loaded or failed ad (not served); [rawAd] is the network's own ad. */
class AdInfo {
    @JvmField
    var rawAd: Any? = null
}
