package app.lp.decode

/**
 * Front of the app's native decoder library. The library is not part of this build, so nothing is loaded:
 * [isLoaded] and [enabled] stay false and the callers take their own path for a missing library
 * (Splash shows its store dialog).
 */
object Decoder {
    @JvmStatic
    val isLoaded: Boolean = false

    @JvmStatic
    val enabled: Boolean get() = isLoaded

    /** Decodes [len] bytes of [b] from [off] in place, for the stream [position]; only called when [enabled]. */
    @JvmStatic
    fun decodeNative(b: ByteArray, off: Int, len: Int, position: Long) {
        throw UnsatisfiedLinkError("the native decoder is not loaded")
    }
}
