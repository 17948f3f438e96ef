package app.adrequest

import android.content.Context

/** Stands for the ad library's loader settings (not served): its default options, and a request's set-up before
 *  its load, which here has nothing to set. */
class AdLoader private constructor() {
    companion object {
        private val DEFAULT = AdLoader()

        @JvmStatic
        fun getDefault() = DEFAULT

        @JvmStatic
        fun prepare(context: Context, request: AdRequest) {
        }
    }
}
