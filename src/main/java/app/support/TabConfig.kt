/*
 * One shared padding value that applyPadding reads. cornerRadius is only another name, reading and
 * writing the same field.
 */
package app.support

import com.google.android.material.tabs.TabLayout

/** The side padding, in px, of the tabs of the exercise info page, set before its tabs are built. */
object TabConfig {
    @JvmField
    var padding: Int = 0

    /** Another version's info page's name of [padding] (support.SupportConfig). */
    var cornerRadius: Int
        get() = padding
        set(value) {
            padding = value
        }

    /** Each tab of [tabLayout] takes [padding] on its sides (once the tabs are built). */
    @JvmStatic
    fun applyPadding(tabLayout: TabLayout) {
        for (i in 0 until tabLayout.tabCount) {
            // Tabs without a view are skipped. The left and right padding take the value, and top
            // and bottom are set to 0, replacing the tab's own padding.
            tabLayout.getTabAt(i)?.view?.setPadding(padding, 0, padding, 0)
        }
    }
}
