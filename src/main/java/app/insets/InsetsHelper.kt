/*
 * Sets a window insets listener that adds the navigation bar's bottom inset to a view's own bottom
 * padding; apply and View.applyInsets call the same method.
 */
package app.insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Keeps a bottom sheet's content above the navigation bar: the bar's height as bottom padding. */
object InsetsHelper {
    @JvmStatic
    fun applyInsets(view: View) {
        // The padding is read once, so every dispatch gives base plus inset: 16 plus 48 stays 64
        // instead of growing each time.
        val bottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight,
                bottom + insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
            insets
        }
    }

    @JvmStatic
    fun apply(view: View) = applyInsets(view)
}

fun View.applyInsets() = InsetsHelper.applyInsets(this)
