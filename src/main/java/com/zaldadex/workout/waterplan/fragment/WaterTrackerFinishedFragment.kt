/*
 * A fragment that inflates wt_fragment_drink_finished and disables swipe-back on its
 * LanreDorActivity host. It installs its toolbar as the action bar, with a transparent background,
 * a title color and a navigation listener. It fills the benefit text, then passes the plan held by
 * WaterPlanManager to UnlockHandler with a PlanCallback. The l override passes the same plan with
 * a BackCallback and a true flag instead.
 */
package com.zaldadex.workout.waterplan.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.common.base.ui.utils.ActivityUtils
import com.app.workout.waterplan.R.layout as LayoutIds
import com.app.workout.waterplan.R.color as ResColors
import com.app.workout.waterplan.R.id as ResIds
import lanredor.DrinkModelCenter as WaterPlanManager
import com.app.workout.waterplan.fragment.BackCallback
import com.app.workout.waterplan.ui.NavigationClickListener
import com.app.workout.waterplan.fragment.PlanCallback
import com.app.workout.waterplan.ui.ToolbarPostRunnable
import com.zaldadex.workout.waterplan.activity.LanreDorActivity
import feature.unlock.base.handler.UnlockHandler
import me.yokeyword.fragmentation.SupportFragment

class WaterTrackerFinishedFragment : SupportFragment() {

    /**
     * A plan exists only when the manager returns one; it must implement UnlockHandler, or the
     * cast throws. The method always returns false.
     */
    override fun l(): Boolean {
        val iPlan = WaterPlanManager.getInstance(_mActivity).plan
        if (iPlan != null) {
            (iPlan as UnlockHandler).handle(_mActivity, BackCallback(this), true)
        }
        a.f()
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.wt_fragment_drink_finished, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        (_mActivity as LanreDorActivity).setSwipeBackEnabled(false)
        setHasOptionsMenu(true)
        val mStatusBarHeight: Int = ActivityUtils.getStatusBarHeight(_mActivity)
        val toolbar: Toolbar = requireView().findViewById(ResIds.drink_finished_unlock_toolbar)
        // The runnable gets the status bar height and runs once the toolbar has been laid out.
        toolbar.post(ToolbarPostRunnable(this@WaterTrackerFinishedFragment, mStatusBarHeight))
        val appCompatActivity: AppCompatActivity = activity as AppCompatActivity
        // The toolbar is installed as the action bar before supportActionBar is read further down.
        appCompatActivity.setSupportActionBar(requireView().findViewById(ResIds.drink_finished_unlock_toolbar))

        val mToolBar = requireView().findViewById<Toolbar>(ResIds.drink_finished_unlock_toolbar)
        val background = mToolBar.background
        // Alpha 0 hides the toolbar's background drawable, while the title and navigation icon
        // stay drawn.
        background.alpha = 0
        requireView().findViewById<Toolbar>(ResIds.drink_finished_unlock_toolbar).setTitleTextColor(
                resources.getColor(ResColors.wp_drink_title_text_color)
        )
        requireView().findViewById<Toolbar>(ResIds.drink_finished_unlock_toolbar).setNavigationOnClickListener(NavigationClickListener(this@WaterTrackerFinishedFragment))

        val supportActionBar = appCompatActivity.supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setDisplayShowTitleEnabled(false)
        }
        requireView().findViewById<TextView>(ResIds.wt_benefit_tv).text = ActivityUtils.getBenefitText()
        // The !! throws if the fragment has no context. For example, a 411 dp screen caps the text
        // at 4 lines, while a 600 dp screen keeps the layout's own setting.
        val screenWidthDp = ActivityUtils.getScreenWidthDp(context!!)
        if (screenWidthDp <= 480) {
            val maxLines = requireView().findViewById<TextView>(ResIds.wt_benefit_tv)
            maxLines.setMaxLines(4)
        }
        // The plan path runs with false here, whereas l passes true.
        val iPlan = WaterPlanManager.getInstance(_mActivity).plan
        if (iPlan != null) {
            (iPlan as UnlockHandler).handle(_mActivity, PlanCallback(this), false)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
