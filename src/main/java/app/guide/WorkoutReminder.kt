/*
 * Countdown speaker that announces the exercise when the count reaches one below speechCountdown
 * and plays a sound on each tick: type 0 above 3, type 1 at 3 and 2, and type 2 at 1.
 */
package app.guide

import android.content.Context
import app.workout.WorkoutSession as SpeakerConfig
import app.speaker.FinishSpeaker

class WorkoutReminder(speakerConfig: SpeakerConfig) : FinishSpeaker(speakerConfig) {

  override fun speakCountdown(
    context: Context,
    countdown: Int,
    speechCountdown: Int,
    playSound: Boolean,
    playMusic: Boolean,
    pauseMusic: Boolean
  ) {
    // For example, with speechCountdown 10, tick 9 both announces the exercise (with false as the
    // second argument, since 10 < 15) and plays sound 0.
    if (countdown == speechCountdown - 1) {
      announceExercise(context, speechCountdown >= 15, true)
    }
    if (countdown in 1..3) {
      if (countdown == 1) playSound(context, 2)
      else playSound(context, 1)
    }
    if (countdown > 3) playSound(context, 0)
  }
}
