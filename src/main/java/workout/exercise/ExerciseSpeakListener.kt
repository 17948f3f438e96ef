/*
 * Every callback from the speaker is logged at debug level under the activity's simple class name,
 * as the two strings joined by a space; a null shows as "null".
 */
package workout.exercise

import app.tts.TtsSpeaker
import logging.Logger

/** What the voice engine reports while the workout screen sets it up (engine chosen, failures): logged. */
class ExerciseSpeakListener(private val activity: ExerciseActivity2) : TtsSpeaker.Callback {
    override fun onResult(str: String?, str2: String?) {
        Logger.tag(activity.javaClass.simpleName).debug("$str $str2")
    }
}
