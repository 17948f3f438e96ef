/*
 * Each route builds an explicit Intent to one screen. launchMain starts its screen at once, while
 * getWorkoutDataDetailIntent returns the Intent for the caller to start or add to.
 */
package dradavia.femalefitness.womenworkout.loseweight.router

import android.content.Context
import android.content.Intent
import dradavia.femalefitness.womenworkout.loseweight.ui.MainActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyWorkoutDataDetailActivity

/** Routes to the app's screens. launchMain opens the main screen, telling it the page it came from. */
object AppRouter {

    const val EXTRA_MAIN_FROM_PAGE = "main_from_page"

    @JvmStatic
    fun launchMain(context: Context, fromPage: String) {
        // The source page travels as a string extra under EXTRA_MAIN_FROM_PAGE, the key the
        // receiving screen must read.
        context.startActivity(Intent(context, MainActivity::class.java).putExtra(EXTRA_MAIN_FROM_PAGE, fromPage))
    }

    /** The app's workout data screen (summary, history, recent). */
    @JvmStatic
    fun getWorkoutDataDetailIntent(context: Context): Intent = Intent(context, MyWorkoutDataDetailActivity::class.java)
}
