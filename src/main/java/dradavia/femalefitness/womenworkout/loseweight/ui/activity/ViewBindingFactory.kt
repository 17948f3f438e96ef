package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.app.dly.view.WorkoutsViewPager
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.q0_2
import com.google.android.material.tabs.TabLayout
import databinding.ActivityWorkoutDataDetailBinding
import app.strings.StringDecoder
import rootview.RootViews
import dradavia.femalefitness.womenworkout.loseweight.R

class ViewBindingFactory : (ComponentActivity) -> ActivityWorkoutDataDetailBinding {

    override fun invoke(activity: ComponentActivity): ActivityWorkoutDataDetailBinding {
        val contentView = RootViews.findRootView("", "dctMYGEL", activity, activity)
        val rootView = contentView as ConstraintLayout
        // Id of the first required view that is missing
        var missingId = R.id.tabLayout
        val tabLayout = q0_2.a(contentView, R.id.tabLayout) as TabLayout?
        if (tabLayout != null) {
            missingId = R.id.viewPager
            val viewPager = q0_2.a(contentView, R.id.viewPager) as WorkoutsViewPager?
            if (viewPager != null) {
                return ActivityWorkoutDataDetailBinding(
                    rootView,
                    rootView,
                    tabLayout,
                    viewPager
                )
            }
        }
        val resourceName = contentView.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }
}
