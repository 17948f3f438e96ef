/*
 * Lists the daily module's screens as router methods whose Route annotation names the target
 * activity. RouterRegistry's proxy answers the calls. Since each method returns Intent, a call
 * hands back an unstarted intent, and with no Arg parameters that intent carries no extras.
 */
package routing

import android.app.dly.DailySettingActivity
import android.content.Context
import android.content.Intent
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyCaloriesDetailActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyWorkoutDataDetailActivity

/** The daily module's router: the screens its cards and settings item open (the app's own data and calories screens). */
interface DailyRouter {
    @Route(MyWorkoutDataDetailActivity::class)
    fun getWorkoutDataDetailIntent(context: Context): Intent

    @Route(MyCaloriesDetailActivity::class)
    fun getCaloriesDetailIntent(context: Context): Intent

    @Route(DailySettingActivity::class)
    fun getDailySettingIntent(context: Context): Intent

    companion object {
        /** The router, as the other version's daily page asks for it. */
        @JvmStatic
        fun getInstance(): DailyRouter = DailyRouterHolder.get()
    }
}
