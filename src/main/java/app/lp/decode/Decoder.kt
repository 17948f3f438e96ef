/*
 * Reports the native decoder as off: isAvailable, isLoaded and enabled are all false,
 * decodeZipNative returns null for any input, and decodeNative throws UnsatisfiedLinkError, so
 * callers must check enabled before calling it.
 */
package app.lp.decode

/**
 * Fronts the app's native decoding library, which can't be had: it loads nothing here, so it is
 * never available and decodes nothing. The callers take their own path for a missing library
 * (Splash shows its store dialog).
 */
object Decoder {
    @JvmStatic
    val isAvailable: Boolean = false

    @JvmStatic
    val isLoaded: Boolean get() = isAvailable

    @JvmField
    val enabled: Boolean = false

    @JvmStatic
    fun decodeZipNative(data: ByteArray?): ByteArray? = null

    /** Decodes [len] bytes of [b] from [off] in place, for the stream [position]; only called when [enabled]. */
    @JvmStatic
    fun decodeNative(b: ByteArray, off: Int, len: Int, position: Long) {
        throw UnsatisfiedLinkError("the native decoder is not loaded")
    }
}
