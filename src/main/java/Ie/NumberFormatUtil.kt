/*
 * Rounds through the Float's printed digits, so 0.1f is rounded as 0.1 rather than its longer
 * binary value.
 */
package Ie

import java.math.BigDecimal
import java.math.RoundingMode

/** A number as text, rounded half up to the given number of decimals: (12.46, 1) gives "12.5". */
object NumberFormatUtil {
    @JvmStatic
    fun formatFloat(value: Float, decimals: Int): String =
        BigDecimal(value.toString()).setScale(decimals, RoundingMode.HALF_UP).toPlainString()
}
