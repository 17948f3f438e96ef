/*
 * Scroll listener that looks up ly_toolbar in the fragment's view on every scroll and sets its
 * elevation, returning when either is absent.
 */
package app.guide

import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import dradavia.femalefitness.womenworkout.loseweight.R

/** The Me tab's scroll: the toolbar casts its shadow once the list is scrolled, and none at the top. */
class MediationParser(private val fragment: Fragment) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val toolbarLayout = fragment.view?.findViewById<View>(R.id.ly_toolbar) ?: return
        // 4 * density is 4 dp in pixels, for example 11 px at density 2.75; v must be non-null
        // here.
        ViewCompat.setElevation(toolbarLayout, if (scrollY > 0) 4 * v!!.resources.displayMetrics.density else 0f)
    }
}
