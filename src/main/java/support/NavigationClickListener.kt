/*
 * If the fragment is detached, activity is null and the click does nothing.
 */
package support

import android.view.View
import androidx.fragment.app.Fragment

/** The toolbar's navigation icon of a page: goes back from the page's screen. */
class NavigationClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.onBackPressed()
    }
}
