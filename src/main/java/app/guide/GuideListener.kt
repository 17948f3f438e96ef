package app.guide

import android.content.Intent
import androidx.lifecycle.helper.utils.MyPlanDataHelper
import androidx.lifecycle.helper.utils.WorkoutProgressSp
import app.ads.InterstitialAdManager2
import app.feedback2.Logger
import app.listeners.PlanItemListener
import app.snackbar.SnackbarUtil
import app.strings.StringDecoder
import app.support.PlanLauncher
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyNewPlanEditActivityImpl

class GuideListener(@JvmField val fragment: IndexFragment) : PlanItemListener {
	override fun onWorkoutCompleted(workoutId: Long,pos: Int) {
		if (!fragment.Y()) return


		WorkoutProgressSp.i(workoutId,pos, 1, 1)

		SnackbarUtil.show(fragment.activity, fragment.rootLayout, fragment.T0().getString(R.string.workout_completed))
		fragment.refreshItems()
	}

	override fun onPlanClicked(planId: Long) {
		if (!fragment.Y()) return
		if (planId == -1L) {//new plan action

			val addPlanIntent=Intent(fragment.T0(),MyNewPlanEditActivityImpl::class.java)
			fragment.startActivityForResult(addPlanIntent, fragment.REQUEST_CODE_ADD,null)
			MyPlanDataHelper.j().edit().putLong("current_plan_id_record",0L).commit()
		} else if (planId < 0) {
			PlanLauncher.open(fragment.activity!!, planId, 0, StringDecoder.decode("", ""))
		} else {
			PlanLauncher.open(fragment.activity!!, planId, 0, StringDecoder.decode("", ""))
		}
	}


	override fun onResumeCheck() {
		Logger.log(StringDecoder.decode("", ""))
		if (!InterstitialAdManager2.instance.isLoading && InterstitialAdManager2.instance.canShow(fragment.T0())) {

			if (!AppSp.instance.getSplashSkipMainJump2())
				InterstitialAdManager2.instance.show(fragment.T0())
		}
	}

}
