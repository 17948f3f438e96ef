/*
 * Picks the splash's next screen when run, starts it with the splash's start action, and closes
 * the splash.
 */
package splash

import android.content.Intent
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp
import dradavia.femalefitness.womenworkout.loseweight.ui.MainActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.SplashActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.NewUserGuideActivity

/** Leaves the splash: to the new-user guide on a first run or while the guide is not complete, else to the main screen. */
class NavigateTask(private val activity: SplashActivity) : Runnable {
    override fun run() {
        // A splash that is already closing must not start another screen.
        if (activity.isFinishing) return
        val guide = activity.isFirstRun || !AppSp.hasGuideComplete
        val intent = if (guide) Intent(activity, NewUserGuideActivity::class.java)
        else Intent(activity, MainActivity::class.java)
        intent.putExtra("start_action", activity.startAction)
        activity.startActivity(intent)
        // Finishing the splash keeps Back from returning to it.
        activity.finish()
    }
}
