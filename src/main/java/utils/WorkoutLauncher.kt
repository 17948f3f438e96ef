/*
 * Starts MyWorkoutInstructionActivity from the given activity. The intent carries the workout id
 * as a Long extra, under the key that StringDecoder.decode returns.
 */
package utils

import android.app.Activity
import android.content.Intent
import app.strings.StringDecoder
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyWorkoutInstructionActivity

/**
 * Opens a plan's day on the workout instruction screen. The screen reads the id, the day and the source under
 * hidden keys, which come out as one key here: the id goes under it, as the one value it can hold.
 */
object WorkoutLauncher {
    /**
     * The call starts from an Activity, so the intent needs no new-task flag.
     */
    @JvmStatic
    fun launch(activity: Activity, workoutId: Long, day: Int, from: String) {
        activity.startActivity(Intent(activity, MyWorkoutInstructionActivity::class.java)
            .putExtra(StringDecoder.decode("", ""), workoutId))
    }
}
