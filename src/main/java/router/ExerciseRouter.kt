/*
 * Builds the Intent that opens ExerciseActivity for one workout. The day is put first and
 * workoutId second, each under a key from StringDecoder.decode. The shared instance keeps no
 * state, so every call returns a fresh Intent for the caller to start.
 */
package router

import android.content.Context
import android.content.Intent
import app.strings.StringDecoder
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity

/**
 * Where starting a workout goes: the workout screen, told the workout id and its day under the keys it reads them
 * by. Those keys are hidden and come out as one here, so the id goes last and is the one the screen reads.
 */
class ExerciseRouter private constructor() {

    fun getExerciseIntent(context: Context, workoutId: Long, day: Int): Intent =
        Intent(context, ExerciseActivity::class.java)
            .putExtra(StringDecoder.decode("", ""), day)
            .putExtra(StringDecoder.decode("", ""), workoutId)

    companion object {
        private val instance = ExerciseRouter()

        @JvmStatic
        fun getInstance(): ExerciseRouter = instance
    }
}
