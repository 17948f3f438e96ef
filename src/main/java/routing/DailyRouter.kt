package routing

import android.app.dly.DailySettingActivity
import android.app.dly.detail.calories.CaloriesDetailActivity
import android.app.dly.detail.workouts.WorkoutDataDetailActivity
import android.content.Context
import android.content.Intent

/** The daily module's router: the screens its cards and settings item open. */
interface DailyRouter {
    @Route(WorkoutDataDetailActivity::class)
    fun getWorkoutDataDetailIntent(context: Context): Intent

    @Route(CaloriesDetailActivity::class)
    fun getCaloriesDetailIntent(context: Context): Intent

    @Route(DailySettingActivity::class)
    fun getDailySettingIntent(context: Context): Intent

    companion object {
        /** The router, as the other version's daily page asks for it. */
        @JvmStatic
        fun getInstance(): DailyRouter = DailyRouterHolder.get()
    }
}
