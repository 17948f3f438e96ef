/*
 * Every tap calls the activity's onBackPressed, the method the system back key triggers.
 */
package listeners

import android.app.Activity
import android.view.View

/** A toolbar's back arrow (kind 0): the screen goes back. */
class NavigationClickListener(val activity: Activity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
