/*
 * Handles plan-list events for an IndexFragment: recording a finished workout, opening or creating
 * plans, and showing an interstitial on resume. Each handler uses the fragment's activity, so most
 * return early when the fragment is not added.
 */
package app.guide

import android.content.Intent
import androidx.lifecycle.helper.utils.MyPlanDataHelper
import androidx.lifecycle.helper.utils.WorkoutProgressSp
import app.ads.InterstitialAdManager2
import app.feedback2.Logger
import app.listeners.PlanItemListener
import snackbar.SnackbarUtil
import app.strings.StringDecoder
import app.support.PlanLauncher
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyNewPlanEditActivityImpl

class GuideListener(@JvmField val fragment: IndexFragment) : PlanItemListener {
	override fun onWorkoutCompleted(workoutId: Long,pos: Int) {
		if (!fragment.isAdded) return


		// Saves progress for this workout and position with the two extra values set to 1, before
		// the snackbar and list refresh.
		WorkoutProgressSp.saveProgress(workoutId,pos, 1, 1)

		SnackbarUtil.show(fragment.activity, fragment.rootLayout, fragment.requireActivity().getString(R.string.workout_completed))
		fragment.refreshItems()
	}

	override fun onPlanClicked(planId: Long) {
		if (!fragment.isAdded) return
		// A plan id of -1 stands for the add-plan item, not a real plan.
		if (planId == -1L) {//new plan action

			val addPlanIntent=Intent(fragment.requireActivity(),MyNewPlanEditActivityImpl::class.java)
			fragment.startActivityForResult(addPlanIntent, fragment.REQUEST_CODE_ADD,null)
			// Resets the stored current plan id to 0 as the plan editor opens; commit writes it
			// synchronously.
			MyPlanDataHelper.plansPreferences.edit().putLong("current_plan_id_record",0L).commit()
		} else if (planId < 0) {
			PlanLauncher.open(fragment.activity!!, planId, 0, StringDecoder.decode("", ""))
		} else {
			PlanLauncher.open(fragment.activity!!, planId, 0, StringDecoder.decode("", ""))
		}
	}


	/**
	 * Shows the interstitial only when none is loading, the manager allows showing, and
	 * AppSp.splashSkipMainJump is false.
	 */
	override fun onResumeCheck() {
		Logger.log(StringDecoder.decode("", ""))
		if (!InterstitialAdManager2.getInstance().isLoading && InterstitialAdManager2.getInstance().canShow(fragment.requireActivity())) {

			if (!AppSp.splashSkipMainJump)
				InterstitialAdManager2.getInstance().show(fragment.requireActivity())
		}
	}

}
