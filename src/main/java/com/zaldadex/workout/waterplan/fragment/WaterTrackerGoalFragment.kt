/*
 * Shows the daily drinking progress as a wave gauge with a percent and a cups-so-far label, and
 * lets the user add one cup per tap. A tap on the drink button hides it, logs an event and runs
 * addDrink, which does four things: it bumps cupCount, animates the gauge from the old percent to
 * the new one, stores a drink record through DrinkRepository and notifies the manager's callback.
 * The coroutine scope depends on a Job that onCreateView must create before onViewCreated launches
 * ProgressCoroutineBlock. Helper listener classes receive this fragment and call back into it.
 */
package com.zaldadex.workout.waterplan.fragment

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import analytics.EventLogger
import app.common.base.ui.utils.ActivityUtils
import app.settings.LanreDorPrefs
import com.app.workout.waterplan.R
import com.zaldadex.workout.lanredor.data.DrinkRepository
import lanredor.DrinkModelCenter as WaterPlanManager
import lanredor.LanreDorUtils
import lanredor.LanreDorUtils.toPercent
import com.app.workout.waterplan.ui.DrinkClickListener
import com.app.workout.waterplan.ui.NavigationClickListener
import com.app.workout.waterplan.ui.ProgressAnimEndListener
import com.app.workout.waterplan.ui.ProgressCoroutineBlock
import com.app.workout.waterplan.ui.ProgressUpdateListener
import com.app.workout.waterplan.ui.ToolbarPostRunnable
import com.zaldadex.workout.lanredor.fragment.WaterTrackerSettingFragment
import com.zaldadex.workout.waterplan.views.WaveLoadingView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.yokeyword.fragmentation.SupportFragment

class WaterTrackerGoalFragment : SupportFragment(), CoroutineScope {

    /**
     * Index into LanreDorUtils.goalSteps or durationSteps that picks the amount recorded per cup;
     * it is read from preferences only once, in onViewCreated.
     */
    private var unitIndex: Int = 0
    /**
     * Cups added on this screen; it starts at 0 for each new instance and only addDrink increments
     * it, and it is compared with the manager's target to decide the completed state.
     */
    var cupCount: Int = 0

    var paused = false

    /**
     * Every pending callback and message posted here is dropped in onPause.
     */
    val handler = Handler()

    companion object {

        // The source string is stored under "extra_from" and later sent as the "item_id" parameter
        // of the drink_click event.
        fun newInstance(source: String): WaterTrackerGoalFragment {
            val fragment = WaterTrackerGoalFragment()
            val bundle = Bundle()
            bundle.putString("extra_from", source)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        WaterPlanManager.getInstance(_mActivity).getCallback().onGoalPageCreated()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.wt_fragment_drink_unlock, container, false)
        // The job must exist before onViewCreated calls launch, because coroutineContext reads
        // this lateinit property and would throw if it were still unset.
        job = Job()
        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.wt_drink_unlock_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Only the settings item triggers an action, but true is returned for every item, so all
        // menu selections count as handled here.
        if (id == R.id.unlock_setting) {
            a(WaterTrackerSettingFragment())
        }

        return true
    }

    override fun onPause() {
        super.onPause()
        paused = true
        //remove callbacks
        handler.removeCallbacksAndMessages(null)

    }

    override fun onResume() {
        super.onResume()
        if (paused) {
            paused = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The options menu is requested only when the manager reports hasSettingsMenu; otherwise
        // onCreateOptionsMenu is not invoked for this fragment.
        WaterPlanManager.getInstance(_mActivity).let { manager ->
            if (manager.hasSettingsMenu) {
                setHasOptionsMenu(true)
            }
        }
        unitIndex = LanreDorPrefs.cupIndex

        launch(block = ProgressCoroutineBlock(this))

        val statusBarHeight = ActivityUtils.getStatusBarHeight(_mActivity)
        requireView().findViewById<Toolbar>(R.id.unlock_toolbar).apply {
            post(ToolbarPostRunnable(this@WaterTrackerGoalFragment, statusBarHeight))
            title = resources.getString(R.string.wt_goal_Title)
            background.alpha = 0
            setTitleTextColor(resources.getColor(R.color.wp_drink_title_text_color))
            val activity = _mActivity
            // The toolbar becomes the support action bar first, so the up arrow enabled on
            // supportActionBar below applies to it.
            activity.setSupportActionBar(this)
            setNavigationOnClickListener(NavigationClickListener(this@WaterTrackerGoalFragment))
        }
        val actionBar = _mActivity.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        requireView().findViewById<LinearLayout>(R.id.wp_drink_unlock_btn).setOnClickListener(
            DrinkClickListener(this@WaterTrackerGoalFragment)
        )

    }

    fun onDrinkButtonClick() {
        // Stops the method if the fragment is detached, since requireView would throw then.
        if (!isAdded) {
            return
        }
        requireView().findViewById<LinearLayout>(R.id.wp_drink_unlock_btn).apply {
            // Using INVISIBLE rather than GONE keeps the button's layout space, so the surrounding
            // views do not shift after the tap.
            visibility = View.INVISIBLE
        }

        // A missing argument is logged as an empty string.
        val from = arguments?.getString("extra_from") ?: ""
        EventLogger.log(_mActivity, "drink_click", "item_id", from)

        addDrink()
    }

    fun addDrink() {
        val unit = LanreDorPrefs.capacityUnit
        val target = WaterPlanManager.getInstance(_mActivity).getCurrentDrinkCount()

        // These are the integer percent before and after the increment, and the animator below
        // runs from one to the other.
        val currentProgress = cupCount.toPercent(target).toInt()
        cupCount++
        val newProgress = cupCount.toPercent(target).toInt()
        // Once the goal is reached the gauge is fixed at 98 and its animation is not resumed. For
        // example, with a target of 8, cupCount going from 7 to 8 gives 8 >= 8, so the gauge is
        // set to 98.
        if (cupCount >= target) {
            requireView().findViewById<WaveLoadingView>(R.id.waveLoadingView)
                .setProgressValue(98, false)
        } else {
            requireView().findViewById<WaveLoadingView>(R.id.waveLoadingView)
                .setProgressValue(newProgress, false)
            requireView().findViewById<WaveLoadingView>(R.id.waveLoadingView).resumeAnimation()
        }
        // After a 100 ms delay the animation runs for 900 ms. Both listeners hold this fragment,
        // and the end listener also gets the target used here.
        val valueAnimator = ValueAnimator.ofInt(currentProgress, newProgress).apply {
            duration = 900
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener(ProgressUpdateListener(this@WaterTrackerGoalFragment))
            addListener(ProgressAnimEndListener(this@WaterTrackerGoalFragment, target))
            startDelay = 100
        }

        valueAnimator.start()

        // Capacity unit 0 records kind 0 with a goalSteps amount, and any other unit records kind
        // 1 with a durationSteps amount. Both are indexed by unitIndex, so it must be valid for
        // whichever array is used.
        if (unit == 0) {
            DrinkRepository.instance.addRecord(
                context!!,
                0,
                LanreDorUtils.goalSteps[unitIndex].toInt()
            )
        } else {
            DrinkRepository.instance.addRecord(
                context!!,
                1,
                LanreDorUtils.durationSteps[unitIndex].toInt()
            )
        }

        WaterPlanManager.getInstance(_mActivity).let { manager ->
            manager.getCallback().onDrinkAdded()
        }
        // The label reads cupCount, a slash, then x_cups formatted with the target; for example, 3
        // cups gives "3/" followed by that string.
        val goalString = getString(R.string.x_cups, target.toString())
        val goalText = requireView().findViewById<TextView>(R.id.circle_process_total)
        goalText.text = "$cupCount/$goalString"

    }

    private lateinit var job: Job

    /**
     * Coroutines run on the main thread and are tied to the job created in onCreateView.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Redraws everything from cupCount and the manager's current target. Reaching the goal swaps
     * in the completed icon and pins the gauge at 98. Below the goal the gauge shows the percent
     * and its animation restarts. The percent text is set in both cases.
     */
    fun updateViews() {
        if (!isAdded) {
            return
        }
        val target = WaterPlanManager.getInstance(_mActivity).getCurrentDrinkCount()
        val drinkProcess = cupCount.toPercent(target).toInt()

        if (cupCount >= target) {
            requireView().findViewById<ImageView>(R.id.wp_drink_progress_icon)
                .setImageResource(R.drawable.wt_drink_progress_completed)
            requireView().findViewById<WaveLoadingView>(R.id.waveLoadingView)
                .setProgressValue(98, null)
        } else {
            requireView().findViewById<ImageView>(R.id.wp_drink_progress_icon)
                .setImageResource(R.drawable.wt_drink_progress_icon_normal)
            requireView().findViewById<WaveLoadingView>(R.id.waveLoadingView)
                .setProgressValue(drinkProcess, null)
            requireView().findViewById<WaveLoadingView>(R.id.waveLoadingView).startAnimation()
        }
        requireView().findViewById<TextView>(R.id.circle_current_process).text =
            "$drinkProcess%"

        val goalString = getString(R.string.x_cups, target.toString())

        val goalText = requireView().findViewById<TextView>(R.id.circle_process_total)
        goalText.text = "$cupCount/$goalString"

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
