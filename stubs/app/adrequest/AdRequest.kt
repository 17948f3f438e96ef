package app.adrequest

import app.adcallback.AdCallback
import app.adcallback.NativeAdCallback
import app.adsource.AdSource

/** Stands for the ad library's request (not served): the sources to load from and the listener told of the ad. */
class AdRequest private constructor(val callback: AdCallback?, val nativeCallback: NativeAdCallback?) {
    constructor(callback: AdCallback) : this(callback, null)
    constructor(callback: NativeAdCallback) : this(null, callback)

    val sources = ArrayList<AdSource>()

    fun addAll(list: List<AdSource>) {
        sources.addAll(list)
    }
}
