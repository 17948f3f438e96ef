package app.adtype

/** Stands for the ad library's name of an ad placement (not served), e.g. "AD_INTERSTITIAL". */
class AdType(val name: String)
