/*
 * A fixed UTF-8 charset, so byte comparisons don't depend on the device's default.
 */
package text

import java.nio.charset.Charset

/** The charset the signature checks compare their bytes in. */
object CharsetHolder {
    @JvmField
    val defaultCharset: Charset = Charsets.UTF_8
}
