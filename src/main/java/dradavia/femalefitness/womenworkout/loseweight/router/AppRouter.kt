package dradavia.femalefitness.womenworkout.loseweight.router

import android.content.Context
import android.content.Intent

/** Routes to the app's screens. launchMain opens the main screen, telling it the page it came from. */
object AppRouter {

    /** The main screen, named by its class (as the splash names it): it comes into the build with the main area. */
    const val MAIN_ACTIVITY = "dradavia.femalefitness.womenworkout.loseweight.ui.MainActivity"

    const val EXTRA_MAIN_FROM_PAGE = "main_from_page"

    @JvmStatic
    fun launchMain(context: Context, fromPage: String) {
        context.startActivity(Intent().setClassName(context, MAIN_ACTIVITY).putExtra(EXTRA_MAIN_FROM_PAGE, fromPage))
    }
}
