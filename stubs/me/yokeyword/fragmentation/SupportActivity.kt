// Stands for the Fragmentation library's SupportActivity (me.yokeyword:fragmentation, not served): an activity
// whose pages are fragments stacked in one container; back goes to the page before, or closes on the first.
package me.yokeyword.fragmentation

import androidx.appcompat.app.AppCompatActivity

open class SupportActivity : AppCompatActivity() {
    private var containerId = 0

    /** Shows [fragment] as the first page, in the view [containerId]. */
    fun loadRootFragment(containerId: Int, fragment: SupportFragment) {
        this.containerId = containerId
        supportFragmentManager.beginTransaction().add(containerId, fragment).commitNow()
    }

    /** The page on show. */
    fun topFragment(): SupportFragment? = supportFragmentManager.fragments.lastOrNull { it is SupportFragment } as SupportFragment?

    internal fun push(fragment: SupportFragment) {
        // The page below is replaced and loses its view; the library adds the new page and only
        // hides the old.
        supportFragmentManager.beginTransaction().replace(containerId, fragment).addToBackStack(null).commit()
    }

    internal fun pop(fragment: SupportFragment) {
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
    }

    override fun onBackPressed() {
        val top = topFragment()
        if (top != null && top.l()) return
        if (top != null && top.popped) return
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
    }
}
