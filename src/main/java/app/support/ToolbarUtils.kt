/*
 * Applies one SRC_ATOP color filter to every icon the toolbar shows, keeping each icon's shape and
 * replacing its colors. The activity argument is never read.
 */
package app.support

import android.app.Activity
import android.graphics.PorterDuff
import androidx.appcompat.widget.Toolbar

/** Tints a toolbar's back icon, overflow icon and menu icons. */
object ToolbarUtils {
    @JvmStatic
    fun setIconColor(activity: Activity, toolbar: Toolbar?, color: Int) {
        if (toolbar == null) return
        // mutate gives the drawable its own state, so tinting it leaves other users of the same
        // resource unchanged.
        toolbar.navigationIcon?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        toolbar.overflowIcon?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        for (i in 0 until toolbar.menu.size()) {
            toolbar.menu.getItem(i).icon?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }
}
