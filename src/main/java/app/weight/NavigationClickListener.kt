/*
 * Sends a back press to the target activity for types 1 and 2; any other type ignores the click.
 */
package app.weight

import android.app.Activity
import android.view.View

/** Click listener of the screens' back arrows, by type. 1: the workout edit screen, 2: the new-user guide goes back a page. */
class NavigationClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            // For these types the target must be an Activity, or the cast throws.
            1, 2 -> (target as Activity).onBackPressed()
        }
    }
}
