/*
 * Decodes a byte array as UTF-8 text, callable as a static method from Java.
 */
package codec

/** Byte to text conversions. */
object ByteStrings {
    @JvmStatic
    fun toText(bytes: ByteArray): String = String(bytes, Charsets.UTF_8)
}
