/*
 * Flattens the index toolbar when scrolling stops at the very top and raises it to 8dp during any
 * other scroll state; an idle stop away from the top keeps the current elevation.
 */
package app.guide

import androidx.recyclerview.widget.RecyclerView
import common.display.dimen.ext.android.utils.DimenUtils

class IndexScrollListener(private val fragment: IndexFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Detached fragments are skipped, since requireContext would throw.
        if (!fragment.isAdded) return
        fragment.run {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!recyclerView.canScrollVertically(-1)) {
                    appBarLayout.setElevation(DimenUtils.dp2px(requireContext(), 0f).toFloat())
                }
            } else {
                appBarLayout.setElevation(DimenUtils.dp2px(requireContext(), 8f).toFloat())
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    }

}
