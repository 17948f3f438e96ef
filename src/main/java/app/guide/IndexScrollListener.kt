package app.guide

import androidx.recyclerview.widget.RecyclerView
import app.util.DisplayUtil

class IndexScrollListener(private val fragment: IndexFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (!fragment.Y()) return
        fragment.run {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!recyclerView.canScrollVertically(-1)) {
                    appBarLayout.setElevation(DisplayUtil.dp2px(I(), 0f).toFloat())
                }
            } else {
                appBarLayout.setElevation(DisplayUtil.dp2px(I(), 8f).toFloat())
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    }

}
