/*
 * Extends the workout library's exercise fragment with a hook for after dislike feedback. The hook
 * removes the child fragment tagged "DislikeFragment", if present, then clears the exit state.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.fragment

import com.cylalor.workoutprocesslib.ui.BaseDoActionFragment

/**
 * The workout's exercise page (the workout library's page, ExerciseActivity's): once the dislike feedback laid over
 * it is submitted, the feedback goes and the exercise goes on.
 */
class MyDoActionFragment : BaseDoActionFragment() {
    fun onDislikeSubmitted() {
        childFragmentManager.findFragmentByTag("DislikeFragment")?.let {
            // commitAllowingStateLoss lets the removal run even after state was saved, where
            // commit would throw, at the cost of the removal being lost on restore.
            childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        setExitState(false)
    }
}
