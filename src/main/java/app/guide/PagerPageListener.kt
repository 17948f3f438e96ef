/*
 * Reacts to page changes in an exercise info pager. Page 0 sets the fragment back to tab 0 and
 * cancels any video loading. Any other page first logs an analytics event describing the current
 * workout, exercise and mode, then sets tab 1 and loads the video web view. The fragment is used
 * through its InfoFragment base type to reach currentTab, videoLoader and loadVideoWebView.
 */
package app.guide

import androidx.viewpager.widget.ViewPager
import analytics.EventLogger
import app.fitness.workout.core.ui.state.ActionState as ModeConfig
import app.support.WorkoutTitles as DtDefaultDataProvider
import app.strings.StringDecoder
import exerciseinfo.BaseFragment as InfoFragment
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity

class PagerPageListener(private val fragment: ExerciseInfoFragment2): ViewPager.OnPageChangeListener {

    override fun onPageSelected(i: Int) {
        // Page 0 returns early, so no event is logged and no video is loaded.
        if (i == 0) {
            val infoFragment: InfoFragment = fragment
            infoFragment.currentTab = 0
            infoFragment.videoLoader?.cancel()
            return
        }
        // Any exception while building or logging the event, including a failed cast of the host
        // to ExerciseActivity, is printed and swallowed, so the video still loads below.
        try {
            val context = fragment.activity
            val event = StringDecoder.decode("", "")
            val workoutId = fragment.session.workout.workoutId
            val dayIndex = (fragment.activity as ExerciseActivity).dayIndex
            val workoutName = DtDefaultDataProvider.getWorkoutName(workoutId)
            // The label joins the workout name, the 1-based exercise index, the action id and a
            // mode-specific piece, with decoded separators between them. For ids that isSpecialId
            // accepts, the name gets a 1-based day suffix: dayIndex 2 gives "name_3". A mode
            // outside 0–2 adds nothing.
            val label = "${
                if (app.plan.LocaleUtils.isSpecialId(workoutId)) {
                    "${workoutName}_${dayIndex + 1}"
                } else {
                    workoutName
                }
            }${StringDecoder.decode("","")}${fragment.session.index + 1}${StringDecoder.decode("","")}${fragment.session.currentAction.actionId}${StringDecoder.decode("","")}${
                when (ModeConfig.mode) {
                    0 -> StringDecoder.decode("","")
                    1 -> StringDecoder.decode("","")
                    2 -> StringDecoder.decode("","")
                    else -> ""
                }
            }"
            // The event is only sent while the fragment has an activity.
            context?.let {
                EventLogger.logEvent(
                    it,
                    event,
                    "item_id",
                    label
                )
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }

        // Runs for every page except 0, even when logging failed.
        val infoFragment: InfoFragment = fragment
        infoFragment.currentTab = 1
        infoFragment.loadVideoWebView()
    }

    override fun onPageScrolled(i: Int, f: Float, i2: Int) {
    }

    override fun onPageScrollStateChanged(i: Int) {
    }
}
