/*
 * Builds the detail screen's binding from the activity's root view, which must be a
 * ConstraintLayout, by finding the tab layout and then the view pager by id.
 * MyWorkoutDataDetailActivity passes it to its binding delegate. When either child is missing, it
 * throws a NullPointerException whose message ends with that view's resource name.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.app.dly.view.WorkoutsViewPager
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.tabs.TabLayout
import databinding.ActivityWorkoutDataDetailBinding
import app.strings.StringDecoder
import views.RootViewFinder as RootViews
import dradavia.femalefitness.womenworkout.loseweight.R

class ViewBindingFactory : (ComponentActivity) -> ActivityWorkoutDataDetailBinding {

    override fun invoke(activity: ComponentActivity): ActivityWorkoutDataDetailBinding {
        val contentView = RootViews.findRootView("", "dctMYGEL", activity, activity)
        // A root view of any other type throws ClassCastException here.
        val rootView = contentView as ConstraintLayout
        // Id of the first required view that is missing
        var missingId = R.id.tabLayout
        val tabLayout = ViewBindings.findChildViewById<TabLayout>(contentView, R.id.tabLayout)
        if (tabLayout != null) {
            // This is updated only after the tab layout is found, so when both views are missing
            // the error names the tab layout.
            missingId = R.id.viewPager
            val viewPager = ViewBindings.findChildViewById<WorkoutsViewPager>(contentView, R.id.viewPager)
            if (viewPager != null) {
                // The root view fills the first two constructor arguments.
                return ActivityWorkoutDataDetailBinding(
                    rootView,
                    rootView,
                    tabLayout,
                    viewPager
                )
            }
        }
        // Looks up the resource name of whichever id is still recorded as missing.
        val resourceName = contentView.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }
}
