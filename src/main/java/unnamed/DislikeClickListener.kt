/*
 * The activity and the exercise identifiers come from DislikeFragment's static accessors. The
 * dislike is recorded before the exercise page resumes, so it is stored whichever choice closes
 * the feedback.
 */
package unnamed

import android.view.View
import dradavia.femalefitness.womenworkout.loseweight.helper.LikeAndDislikeHelper
import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.DislikeFragment

/**
 * The dislike feedback's choices: close (type 0) leaves the exercise unmarked; too hard (1), don't know (2) and hurt
 * (3) mark it disliked. Either way the exercise page goes on (DislikeFragment.resumeExerciseFragment).
 */
class DislikeClickListener(private val type: Int, private val dislikeFragment: DislikeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any type other than 0 records, including values beyond 3.
        if (type != 0) {
            LikeAndDislikeHelper.recordDislike(
                DislikeFragment.getHostActivity(dislikeFragment), DislikeFragment.getWorkoutId(dislikeFragment),
                DislikeFragment.getWorkoutDay(dislikeFragment), DislikeFragment.getExerciseIndex(dislikeFragment),
                DislikeFragment.getExerciseId(dislikeFragment)
            )
        }
        // Runs for every type, close included, so the exercise page always goes on.
        DislikeFragment.resumeExerciseFragment(dislikeFragment)
    }
}
