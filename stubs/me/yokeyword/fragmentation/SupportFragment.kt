// Stands for the Fragmentation library's SupportFragment (me.yokeyword:fragmentation, not served), under the
// library's short names the app calls: a(fragment) starts a page over this one, l() is the page's own back
// (true when it handled it), and its delegate a pops this page (f()).
package me.yokeyword.fragmentation

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * Runs no SupportFragmentDelegate, unlike the library's SupportFragment; starting and popping
 * pages go straight to the hosting SupportActivity.
 */
open class SupportFragment : Fragment() {
    /** The activity holding the pages. */
    lateinit var _mActivity: SupportActivity

    internal var popped = false

    /** The page's delegate: f() takes this page away, showing the one before. */
    @JvmField
    val a = Delegate()

    inner class Delegate {
        fun f() {
            popped = true
            _mActivity.pop(this@SupportFragment)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _mActivity = context as SupportActivity
    }

    /** Starts [fragment] as the next page. */
    fun a(fragment: SupportFragment) = _mActivity.push(fragment)

    /** Back on this page: true when the page handled it itself. */
    open fun l(): Boolean = false
}
