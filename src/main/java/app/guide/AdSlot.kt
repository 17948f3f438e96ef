/*
 * Scroll listener that lifts the dashboard's toolbar to 4 dp of elevation whenever the view is
 * scrolled at all, and drops it to zero at the top.
 */
package app.guide

import android.view.View

/** The dashboard's scroll: once its cards scroll under the toolbar, the toolbar is lifted over them. */
class AdSlot(private val fragment: DashboardFragment) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        fragment.toolbarLayout.elevation = if (scrollY > 0) fragment.dpToPx(fragment.requireContext(), 4f).toFloat() else 0f
    }
}
