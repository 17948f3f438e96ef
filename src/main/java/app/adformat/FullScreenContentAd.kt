package app.adformat

/** A full-screen ad of the app's ad library; [ShowCallback] hears whether showing it worked. */
interface FullScreenContentAd {
    fun interface ShowCallback {
        fun onResult(shown: Boolean)
    }
}
