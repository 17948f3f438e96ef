/*
 * Opens the exercise's help page from a click, and only when kind is 1.
 */
package controls

import android.view.View
import app.lambda.DoActionFragment

/** Another version's exercise page's title (case 1, the one it sets): the exercise's info page. */
class NextClickListener(private val fragment: DoActionFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The isAdded check skips the click once the fragment is detached, so onClickHelp runs
        // only while the fragment has a host.
        if (kind == 1 && fragment.isAdded) fragment.onClickHelp()
    }
}
