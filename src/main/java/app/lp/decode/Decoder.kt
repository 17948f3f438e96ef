package app.lp.decode

/**
 * Fronts the app's native decoding library, which can't be had: it loads nothing here, so it is
 * never available and decodes nothing.
 */
object Decoder {
    @JvmStatic
    val isAvailable: Boolean = false

    @JvmStatic
    fun decodeZipNative(data: ByteArray?): ByteArray? = null
}
