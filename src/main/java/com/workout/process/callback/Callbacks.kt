/*
 * Small adapters that turn dialog, speaker, timer and loader callbacks into calls on the workout
 * and challenge fragments or into EventBus posts. Quit choices leave by posting QuitExerciseEvent
 * or QuitChallengeEvent on the default EventBus; continue and dialog dismissal call back into the
 * fragment to clear its exit or dialog state. Runnables capture the fragment and their values when
 * built but read the fragment's state only when they run.
 */
package com.workout.process.callback

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import app.callback2.ResultCallback
import app.speaker.BaseSpeaker
import com.cylalor.workoutprocesslib.ui.BaseActionFragment
import com.cylalor.workoutprocesslib.ui.BaseChallengeFragment
import com.cylalor.workoutprocesslib.ui.BaseDoActionFragment
import com.cylalor.workoutprocesslib.ui.BaseInfoFragment
import com.cylalor.workoutprocesslib.ui.BaseReadyFragment
import com.cylalor.workoutprocesslib.view.CountDownView
import com.cylalor.workoutprocesslib.view.DialogExerciseExit
import com.cylalor.workoutprocesslib.view.DialogSound
import com.workout.process.event.QuitChallengeEvent
import com.workout.process.event.QuitExerciseEvent
import loader.AnimationLoader
import org.greenrobot.eventbus.EventBus

/** The quit dialog of a page: quit or snooze leaves the workout, continue resumes the page. */
class ActionExitListener(private val fragment: BaseActionFragment) : DialogExerciseExit.Listener {
    override fun onQuit() {
        // false marks a plain quit; onSnooze posts the same event with true.
        EventBus.getDefault().post(QuitExerciseEvent(false))
    }

    override fun onSnooze() {
        EventBus.getDefault().post(QuitExerciseEvent(true))
    }

    override fun onContinue() {
        // Setting the exit state back to false is how continue undoes the quit dialog's state on
        // the page.
        fragment.setExitState(false)
    }
}

/** The challenge's quit dialog: leaving gives the challenge up. */
class ChallengeExitListener(private val fragment: BaseChallengeFragment) : DialogExerciseExit.Listener {
    override fun onQuit() {
        // A challenge has no snooze, so both leaving buttons post the same event with 0.
        EventBus.getDefault().post(QuitChallengeEvent(0))
    }

    override fun onSnooze() = onQuit()

    override fun onContinue() {
        fragment.setExitState(false)
    }
}

/** The sound dialog closed: the page goes on. */
class SoundDialogListener(private val fragment: BaseActionFragment) : DialogSound.Listener {
    override fun onDismiss() {
        fragment.setExitState(false)
    }
}

/** The workout's progress bar: how many of its exercises are behind. */
class ProgressBarRunnable(
    private val fragment: BaseActionFragment,
    private val progressBar: ProgressBar,
    private val container: ViewGroup
) : Runnable {
    override fun run() {
        // Nothing happens while the fragment has no session; otherwise max is the exercise count
        // and progress the current index, so with 10 exercises at index 3 the bar shows 3 of 10,
        // those before the current one.
        val session = fragment.actionData ?: return
        progressBar.max = session.actionList.size
        progressBar.progress = session.currentIndex
        progressBar.visibility = View.VISIBLE
        container.visibility = View.VISIBLE
    }
}

/** The challenge's start is spoken: its clock starts. */
class ChallengeCallback(private val fragment: BaseChallengeFragment) : BaseSpeaker.DoneCallback {
    override fun onDone() {
        fragment.startTimer()
    }
}

/** One second of the challenge's starting count-down. */
class CountdownRunnable(private val fragment: BaseChallengeFragment, private val remaining: Int) : Runnable {
    override fun run() {
        // The text shows remaining while countdownRemaining is stored one lower, so a runnable
        // built with 3 shows "3" and leaves 2 for the next second; a missing text view skips only
        // the display.
        fragment.countdownText?.text = remaining.toString()
        fragment.countdownRemaining = remaining - 1
    }
}

/** A swipe in the challenge's first seconds: too early to count, step 0. */
class DelayedStepRunnable(private val fragment: BaseChallengeFragment) : Runnable {
    override fun run() {
        fragment.postEvent(0)
    }
}

/** The ready page's ring fits its picture once both are laid out. */
class AdjustProgressSizeRunnable(private val fragment: BaseReadyFragment) : Runnable {
    override fun run() {
        fragment.adjustProgressSize()
    }
}

/** The ready count-down ran out. */
class CountDownEndListener(private val fragment: BaseReadyFragment) : CountDownView.OnCountdownEndListener {
    override fun onCountdownEnd() {
        fragment.finishCountDown()
    }
}

/** The info page's video: if it can't be shown, the page goes back to the exercise's frames. */
class VideoHelperListener(private val fragment: BaseInfoFragment) : AnimationLoader.LoaderCallback {
    override fun onLoaded() {
    }

    override fun onFailed() {
        // Only failure acts; a successful load needs nothing further.
        fragment.onResetWebView()
    }
}

/** The exercise's start is spoken: its clock starts. */
class StartCallback(private val fragment: BaseDoActionFragment) : BaseSpeaker.DoneCallback {
    override fun onDone() {
        fragment.startTimer()
    }
}

/** The word after the exercise's "3, 2, 1" is spoken; the clock already counts the exercise. */
class CountdownCallback(private val fragment: BaseDoActionFragment) : ResultCallback {
    override fun onResult(text: String?) {
        // Only the debug tip updates here; the spoken text passed in is not used.
        fragment.showDebugTip()
    }
}

/** A repetition counted by the clock: the count left shows, and the exercise ends after the last. */
class TimerCallback(private val fragment: BaseDoActionFragment) : BaseSpeaker.CountCallback {
    override fun onCount(totalCount: Int) {
        val action = fragment.actionData?.action ?: return
        // The count passes action.time only after the last repetition: with time 10, counts 1 to
        // 10 update the progress and count 11 ends the exercise; with no action stored the count
        // is ignored.
        if (totalCount > action.time) {
            fragment.finishAction()
        } else {
            fragment.timeProgress = totalCount
            fragment.updateProgress()
        }
    }
}

/** The exercise page's sound dialog closed: the exercise goes on. */
class SoundCallback(private val fragment: BaseDoActionFragment) : DialogSound.Listener {
    override fun onDismiss() {
        // The dialog flag is cleared on any dismissal, whichever way the dialog was closed.
        fragment.setDialogShowing(false)
    }
}
