package startup

import android.app.Activity
import com.workout.process.helper.ScreenHelper

/** A screen's start-up settings: the app's screen orientation (ScreenHelper.setup). */
object ActivityStartup {
    @JvmStatic
    fun apply(activity: Activity) = ScreenHelper.setup(activity)
}
