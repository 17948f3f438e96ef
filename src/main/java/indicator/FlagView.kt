/*
 * Draws one bar per pager page and colours every bar up to the selected one as on, so it shows how
 * far through the pages the user is. The bars are rebuilt only when their count differs from the
 * adapter's.
 */
package indicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import dradavia.femalefitness.womenworkout.loseweight.R

/** Page indicator of the guide: one flag per page of viewPager, the selected one highlighted. */
class FlagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var viewPager: ViewPager? = null

    var selectedPosition = -1
        private set

    fun selectPosition(position: Int) {
        // Without a pager or an adapter the count is 0, so all the bars are removed.
        val count = viewPager?.adapter?.count ?: 0
        if (childCount != count) {
            removeAllViews()
            // Each bar is 8 dp high and 24 dp wide with 4 dp of margin on either side; at density
            // 2 that is 16, 48 and 8 px.
            val size = (8 * resources.displayMetrics.density).toInt()
            repeat(count) {
                addView(View(context), LayoutParams(size * 3, size).apply { marginStart = size / 2; marginEnd = size / 2 })
            }
        }
        selectedPosition = position
        for (i in 0 until childCount) {
            getChildAt(i).setBackgroundColor(
                ContextCompat.getColor(context, if (i <= position) R.color.guide_flag_on else R.color.guide_flag_off)
            )
        }
    }
}
