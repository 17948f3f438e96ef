/*
 * Hands year, month, day and dp-to-pixel conversion to DateUtils and DimenUtils, and formats month
 * titles itself with SimpleDateFormat in the default locale.
 */
package core.shared.util.misc.helpers

import android.content.Context
import app.timeutil.DateUtils
import common.display.dimen.ext.android.utils.DimenUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The history pages' date and size helpers, handing on to DateUtils and DimenUtils. */
object ActivityUtils {
    @JvmStatic
    fun getYear(time: Long): Int = DateUtils.getYear(time)

    /** 1 for January to 12. */
    @JvmStatic
    fun getMonth(time: Long): Int = DateUtils.getMonth(time)

    @JvmStatic
    fun getDayOfMonth(time: Long): Int = DateUtils.getDayOfMonth(time)

    /** The month and year, "December 2026" (shortened: "Dec 2026"); style 1 puts the year after the month. */
    @JvmStatic
    fun formatMonthTitle(time: Long, shortened: Boolean, style: Int): String {
        val month = if (shortened) "MMM" else "MMMM"
        // Any style other than 1 puts the year first: shortened true with style 0 gives the
        // pattern "yyyy MMM".
        val pattern = if (style == 1) "$month yyyy" else "yyyy $month"
        // A new formatter is made on each call, so no formatter state is shared between threads.
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
    }

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = DimenUtils.dp2px(context, dp)
}
