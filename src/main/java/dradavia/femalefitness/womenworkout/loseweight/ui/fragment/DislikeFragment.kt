/*
 * Shows a dislike-feedback panel for one exercise. newInstance packs the exercise id, workout id,
 * workout day and exercise index into the arguments Bundle, and readArguments copies them back
 * into the public fields. initViews attaches a separate DislikeClickListener to each of four
 * option views, tagged with types 0 to 3. The companion's static getters hand those fields and the
 * host activity to any caller that holds the fragment. resumeExerciseFragment notifies the
 * ExerciseActivity's current fragment, choosing the call by that fragment's type.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.zaldadex.workout.base.BaseFragment

import unnamed.DislikeClickListener

import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity

class DislikeFragment : BaseFragment() {
    /**
     * Assigned in initViews; reading any of these four views earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var hardTv: View
    lateinit var dontknowTv: View
    lateinit var hurtedTv: View
    lateinit var closeTv : View
    /**
     * These zeros remain when arguments is null, and also when a key is absent, because
     * Bundle.getInt and getLong return 0 for missing keys.
     */
    var exerciseId = 0
    var workoutId  = 0L
    var workoutDay = 0
    var exerciseIndex = 0

    override fun getLayoutId(): Int {
        return R.layout.layout_dislike
    }

    override fun readArguments() {
        arguments?.let {
            // The keys must match the ones written in newInstance exactly, or the field silently
            // stays 0.
            exerciseId = it.getInt("id")
            workoutId = it.getLong("workoutId")
            workoutDay = it.getInt("workoutDay")
            exerciseIndex = it.getInt("index")
        }
    }

    override fun initViews() {
        hardTv = rootView.findViewById(R.id.tv_too_hard)
        dontknowTv = rootView.findViewById(R.id.tv_dont_know)
        hurtedTv = rootView.findViewById(R.id.tv_hurted)
        closeTv = rootView.findViewById(R.id.tv_close)

        // Setting even an empty listener makes the container clickable, so taps inside the panel
        // are consumed there and do not reach views behind it.
        requireView().findViewById<ConstraintLayout>(R.id.container).setOnClickListener { }
        // The four listeners differ only in type: 0 for the close view, then 1, 2 and 3 for the
        // other options. Their behaviour is decided inside DislikeClickListener.
        closeTv.setOnClickListener(
            DislikeClickListener(
                type = 0,
                dislikeFragment = this@DislikeFragment
            )
        )

        hardTv.setOnClickListener(
            DislikeClickListener(
                type = 1,
                dislikeFragment = this
            )
        )

        dontknowTv.setOnClickListener(
            DislikeClickListener(
                type = 2,
                dislikeFragment = this
            )
        )

        hurtedTv.setOnClickListener(
            DislikeClickListener(
                type = 3,
                dislikeFragment = this
            )
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(id: Int, workoutId: Long, workoutDay: Int, index: Int) =
            DislikeFragment().apply {
                // Fragment arguments are restored when the system recreates the fragment, so the
                // values readArguments reads back survive recreation.
                arguments = Bundle().apply {
                    putInt("id", id)
                    putLong("workoutId", workoutId)
                    putInt("workoutDay", workoutDay)
                    putInt("index", index)
                }
            }

        @JvmStatic
        fun getHostActivity(fragment: DislikeFragment): Activity = fragment.mActivity

        @JvmStatic
        fun getWorkoutId(fragment: DislikeFragment) = fragment.workoutId

        @JvmStatic
        fun getWorkoutDay(fragment: DislikeFragment) = fragment.workoutDay

        @JvmStatic
        fun getExerciseId(fragment: DislikeFragment) = fragment.exerciseId

        @JvmStatic
        fun getExerciseIndex(fragment: DislikeFragment) = fragment.exerciseIndex

        @JvmStatic
        fun resumeExerciseFragment(fragment: DislikeFragment) {
            // Two checks must pass before anything is notified: the fragment is added and activity
            // is non-null.
            if (fragment.isAdded) {
                fragment.activity?.also {
                    val hostActivity = fragment.mActivity
                    // For a host that is not an ExerciseActivity, the method does nothing.
                    if (hostActivity is ExerciseActivity) {
                        val exerciseFragment = hostActivity.getCurrentFragment()
                        // Any other current fragment, including null, receives no call.
                        if (exerciseFragment is MyDoActionFragment) {
                            exerciseFragment.onDislikeSubmitted()
                        } else if (exerciseFragment is MyReadyFragment) {
                            exerciseFragment.dismissDislikeFeedback()
                        }
                    }
                }
            }
        }
    }
}
