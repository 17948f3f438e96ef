/*
 * Workout player built on ExerciseActivity2. Its overridden factory methods supply the app's own
 * ready, rest, action and info pages. Every back or exit entry point goes through showQuitDialog.
 * Advancing and pausing post FinishEvent or PauseEvent on the default EventBus instead of calling
 * a page directly. When the base reports the workout finished, the result screen is started.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.content.Intent
import com.cylalor.workoutprocesslib.ui.BaseActionFragment
import com.cylalor.workoutprocesslib.ui.BaseInfoFragment
import com.cylalor.workoutprocesslib.ui.BaseReadyFragment
import com.cylalor.workoutprocesslib.ui.BaseRestFragment
import com.cylalor.workoutprocesslib.view.DialogExerciseExit
import com.workout.process.callback.ActionExitListener
import com.workout.process.event.FinishEvent
import com.workout.process.event.PauseEvent
import org.greenrobot.eventbus.EventBus
import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.MyDoActionFragment
import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.MyInfoFragment
import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.MyReadyFragment
import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.MyRestFragment
import workout.exercise.ExerciseActivity2

/**
 * The workout screen (router.ExerciseRouter starts it): the app's ready and rest pages over the workout screen's
 * base, and the quit dialog they ask for.
 */
class ExerciseActivity : ExerciseActivity2() {

    /**
     * Each factory call returns a new fragment instance, so the base never gets a page it was
     * given before.
     */
    override fun createReadyFragment(): BaseReadyFragment = MyReadyFragment()

    override fun createRestFragment(): BaseRestFragment = MyRestFragment()

    override fun createDoActionFragment(): BaseActionFragment = MyDoActionFragment()

    override fun createInfoFragment(): BaseInfoFragment = MyInfoFragment()

    /** The index of the exercise on (the info page's log). */
    fun currentStep(): Int = exerciseState.currentStep

    /** The page on screen (the dislike feedback tells it when it was submitted). */
    fun getCurrentFragment(): BaseActionFragment? = currentFragment

    /** The page on screen stops, and the quit dialog asks whether to leave. */
    fun showQuitDialog() {
        // With no page on screen there is nothing to stop or hand to the dialog, so the call does
        // nothing.
        val page = currentFragment ?: return
        // The page is put into its exit state before the dialog opens. The dialog's
        // ActionExitListener is then given that same page.
        page.setExitState(true)
        val dialog = DialogExerciseExit()
        dialog.setListener(ActionExitListener(page))
        dialog.show(supportFragmentManager, "DialogExit")
    }

    /** Another version's ready page's leave: the quit dialog. */
    fun onReadyExit() = showQuitDialog()

    /**
     * Back goes to the same quit dialog as onReadyExit and handleBackPressed.
     */
    fun handleBack() = showQuitDialog()

    /** Another version's exercise page's "done": the exercise is over, the next one comes. */
    fun onCurrentActionDone() = EventBus.getDefault().post(FinishEvent())

    /** Another version's exercise page's pause: the pause page comes. */
    fun pauseWorkout() = EventBus.getDefault().post(PauseEvent(true))

    /** The workout is saved: its figures show on the finish page. */
    override fun onWorkoutFinished() {
        // Starts the result screen without finishing this one. ExerciseResultActivity reads the
        // latest workout from WorkoutSp on its own, so nothing is passed in the intent.
        startActivity(Intent(this, ExerciseResultActivity::class.java))
    }

    /** The day of the workout (workoutIndex). */
    val dayIndex: Int
        get() = workoutIndex

    /** Another version's info page's name of [dayIndex]. */
    val currentDay: Int
        get() = workoutIndex

    /** The exercise on screen is skipped: the next one comes, as its next button does. */
    fun skipAction() {
        // Posts the same FinishEvent as onCurrentActionDone, so skipping and completing an
        // exercise advance in the same way.
        EventBus.getDefault().post(FinishEvent())
    }

    /** The workout runs its list of exercises once: round 0. */
    fun getCurrentRound(): Int = 0

    /** The other version's rest page's names (RestFragment): back asks whether to quit; the round. */
    fun handleBackPressed() = showQuitDialog()

    /**
     * Always 0, because getCurrentRound is fixed at 0. It does not follow workoutIndex.
     */
    val planIndex: Int
        get() = getCurrentRound()
}
