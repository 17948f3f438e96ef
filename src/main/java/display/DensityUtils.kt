/*
 * Converts density-independent pixels to whole pixels for Java callers by handing the work to
 * DimenUtils.
 */
package display

import android.content.Context
import common.display.dimen.ext.android.utils.DimenUtils

object DensityUtils {
    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int = DimenUtils.dp2px(context, dp)
}
