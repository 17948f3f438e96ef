/*
 * Styles the tabs of the exercise info TabLayout: the selected tab gets black bold text and
 * unselected tabs gray normal text, both in lato_regular. Each callback first gives the tab the
 * custom text layout if it has none, so the android.R.id.text1 view exists.
 */
package app.guide

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat as FontResources
import app.support.TextSizes
import com.google.android.material.tabs.TabLayout
import dradavia.femalefitness.womenworkout.loseweight.R

class TabStyleListener(private val fragment: ExerciseInfoFragment2): TabLayout.OnTabSelectedListener{

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Skipped while the fragment is detached, since activity!! would throw.
        if (!fragment.isAdded) return
        val c = fragment.activity!!

        if (tab.customView == null) {
            tab.setCustomView(R.layout.custom_tab_layout_text)
        }
        val tabView = tab.customView!!
        val t = tabView.findViewById<TextView>(android.R.id.text1)
        t.setTextColor(c.resources.getColor(R.color.black))
        // A tabTextSize of 0f means no shared size was set, so the layout's own size stays;
        // otherwise the size is applied in pixels.
        if (TextSizes.tabTextSize!=0f) {
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.tabTextSize)
        }
        // Typeface.create derives the bold style from the loaded lato_regular font.
        t.setTypeface(Typeface.create(FontResources.getFont(c, R.font.lato_regular), Typeface.BOLD))
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        if (!fragment.isAdded) return
        val c = fragment.activity!!

        if (tab.customView == null) {
            tab.setCustomView(R.layout.custom_tab_layout_text)
        }
        val tabView = tab.customView!!
        val t = tabView.findViewById<TextView>(android.R.id.text1)
        // The size is set the same way as for selected tabs, so switching tabs changes only color
        // and weight.
        if (TextSizes.tabTextSize!=0f){
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.tabTextSize)
        }
        t.setTextColor(c.resources.getColor(R.color.gray_888))
        t.setTypeface(Typeface.create(FontResources.getFont(c, R.font.lato_regular), Typeface.NORMAL))
    }

    /**
     * Reselecting leaves the tab's current style unchanged.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
