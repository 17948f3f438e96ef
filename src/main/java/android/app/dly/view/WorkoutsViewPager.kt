package android.app.dly.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** The pager of the workout data screen's pages. */
class WorkoutsViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs)
