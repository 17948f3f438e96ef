/*
 * Returns false for every item, so no menu click is consumed; the fragment is stored but not read
 * here.
 */
package fitness.app.home.index.ui.listener

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

/** The workouts tab's toolbar menu: no item of it leads anywhere in this build, so clicks are not taken. */
class IndexMenuClickListener(private val fragment: Fragment) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem?): Boolean = false
}
