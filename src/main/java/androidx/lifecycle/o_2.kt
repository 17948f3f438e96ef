package androidx.lifecycle

import java.util.Locale

/** Shows a number with at most one decimal (12.0 as "12", 12.34 as "12.3"). */
object o_2 {
    @JvmStatic
    fun d(value: Double): String {
        val text = String.format(Locale.ENGLISH, "%.1f", value)
        return if (text.endsWith(".0")) text.dropLast(2) else text
    }
}
