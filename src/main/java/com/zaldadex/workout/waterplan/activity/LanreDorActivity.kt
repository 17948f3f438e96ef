/*
 * Hosts the water plan's stack of pages in a container built in code. It picks the first page from
 * the saved water-tracking switch and passes the opener's source on to that page. The pages later
 * turn swipe-to-close on or off through setSwipeBackEnabled.
 */
package com.zaldadex.workout.waterplan.activity

import android.os.Bundle
import android.widget.FrameLayout
import app.settings.LanreDorPrefs
import com.zaldadex.workout.waterplan.fragment.WaterTrackerGoalFragment
import com.zaldadex.workout.waterplan.fragment.WaterTrackerIntroduceFragment
import dradavia.femalefitness.womenworkout.loseweight.R
import me.yokeyword.fragmentation.SupportActivity

/**
 * The water plan: its pages one over the other, from the introduction (while water tracking is off) or the goal
 * page (once it is on), through the settings, to the finished page. The opener's source is "extra_from".
 */
class LanreDorActivity : SupportActivity() {
    /**
     * The pages can read this, but it changes only through setSwipeBackEnabled.
     */
    var swipeBackEnabled = true
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The FrameLayout gets the container id here because loadRootFragment needs a view with
        // that id to hold the root page.
        setContentView(FrameLayout(this).apply { id = R.id.water_plan_container })
        // On recreation the fragment manager brings the pages back itself, so loading a root again
        // would put a second root page on the stack.
        if (savedInstanceState == null) {
            // A missing source becomes an empty string, so the first page always gets a non-null
            // value.
            val from = intent.getStringExtra("extra_from") ?: ""
            val first = if (LanreDorPrefs.moduleEnable) WaterTrackerGoalFragment.newInstance(from)
            else WaterTrackerIntroduceFragment.newInstance(from)
            loadRootFragment(R.id.water_plan_container, first)
        }
    }

    /** Whether a swipe may close a page (the finished page turns it off). */
    fun setSwipeBackEnabled(enabled: Boolean) {
        swipeBackEnabled = enabled
    }
}
