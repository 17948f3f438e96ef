/*
 * Converts dp to pixels with the context's screen density, reads the screen height, and forwards
 * the right-to-left check. The short names forward to the long ones.
 */
package common.display.dimen.ext.android.utils

import android.content.Context

object DimenUtils {
    /** [dp] in pixels on the context's screen, rounded. */
    @JvmStatic
    fun toPx(context: Context?, dp: Float): Int = dp2px(context, dp)

    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int {
        // A null context, or one with no metrics, falls back to density 1, so dp then equals px.
        val density = context?.resources?.displayMetrics?.density ?: 1f
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10.3 dp at
        // density 1.5 is 15.45, plus 0.5 gives 15.95, which truncates to 15.
        return (dp * density + 0.5f).toInt()
    }

    /** The screen's height in px (the info page slides its panel from there). */
    @JvmStatic
    /** Another version's info page's names of [dp2px] and [getScreenHeight] (display.ViewSizes). */
    fun dp(context: Context?, dp: Float): Int = dp2px(context, dp)

    fun screenHeight(context: Context?): Float = getScreenHeight(context)

    /**
     * A null context gives 0.
     */
    fun getScreenHeight(context: Context?): Float = (context?.resources?.displayMetrics?.heightPixels ?: 0).toFloat()

    /** The info page's exit asked while its panel slides up: nothing to undo, the panel goes on showing. */
    @JvmStatic
    fun resetState() {}

    /** Whether the app's language is written right to left (app.plan.LocaleUtils). */
    @JvmStatic
    fun isRtl(context: Context?): Boolean = app.plan.LocaleUtils.isRtlLanguage(context)
}
