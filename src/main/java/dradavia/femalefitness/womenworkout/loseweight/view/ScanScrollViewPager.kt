/*
 * A ViewPager that ignores all user touch while its flag is off. Both the intercept and the touch
 * handler then answer false without reaching ViewPager, so no drag or fling starts. Paging from
 * code does not depend on the flag.
 */
package dradavia.femalefitness.womenworkout.loseweight.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** ViewPager whose swiping can be switched off (setScanScroll(false)); pages then move only by code. */
class ScanScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private var scanScroll = true

    fun setScanScroll(enabled: Boolean) {
        scanScroll = enabled
    }

    /**
     * The && short-circuits, so with the flag off ViewPager never sees the gesture and the child
     * views keep it.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = scanScroll && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = scanScroll && super.onTouchEvent(ev)
}
