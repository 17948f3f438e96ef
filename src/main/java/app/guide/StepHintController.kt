/*
 * Plays countdown cues by overriding StartSpeaker.speakCountdown. When position equals maxCount -
 * 1, it announces the exercise and passes whether maxCount is at least 15.
 */
package app.guide

import android.content.Context
import app.speaker.StartSpeaker
import app.workout.WorkoutSession

class StepHintController constructor(
    workout: WorkoutSession
) : StartSpeaker(workout) {

    override fun speakCountdown(context: Context, position: Int, maxCount: Int, useReset: Boolean, isRestart: Boolean, isPaused: Boolean) {
        if(position == maxCount - 1){
            announceExercise(context, maxCount >= 15, true)
        }
        // Position 1 plays sound 2, positions 2 and 3 play sound 1, positions above 3 play sound
        // 0, and position 0 plays nothing.
        if (position <= 3 && position > 0) {
            if (position == 1){
                playSound(context, 2)
            }else{
                playSound(context, 1)
            }
        }
        if(position > 3){
            playSound(context, 0)
        }
    }
}
