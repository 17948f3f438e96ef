/*
 * Shows a feedback dialog with three reasons and a close control. newInstance stores day,
 * workoutId, step and type in the arguments, and readArguments copies them back into public
 * fields. The key strings in both places come from StringDecoder. getLayoutId chooses between two
 * layouts based on the stored user mode. bindViews gives each control its own listener class,
 * built from this dialog and an int code. dismissHostDialog reaches into the hosting
 * ExerciseActivity and resumes or resets whichever exercise screen is current.
 */
package app.guide

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.listeners.ActivityClickListener
import app.listeners.ItemClickListener
import app.listeners2.ClickDispatcher
import app.exercise.ready.ReadyFragment
import app.exercise.ready.ReadyFragment2
import app.lambda.DoActionFragment
import app.lambda.ExerciseActionFragment
import app.lambda.ExerciseDoFragment
import app.ui.ViewClickListener
import snackbar.SnackbarUtil
import app.strings.StringDecoder
import app.ui.BaseDialogFragment
import com.zaldadex.workout.framework.data.WorkoutSp
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity

class DislikeDialogFragment : BaseDialogFragment() {
    private lateinit var container: View
    private lateinit var titleText: TextView
    private lateinit var tooHardText: TextView
    private lateinit var dontKnowText: TextView
    private lateinit var hurtedText: TextView

    private lateinit var tooHardBtn: View
    private lateinit var dontKnowBtn: View
    private lateinit var hurtedBtn: View
    private lateinit var closeBtn: View


    /**
     * These are exposed as plain Java fields, and they stay 0 when no arguments are present.
     */
    @JvmField var day: Int = 0
    @JvmField var workoutId: Long = 0
    @JvmField var step: Int = 0
    @JvmField var type: Int = 0

    override fun getLayoutId(): Int {
        // The dialog uses layout_dislike unless the user mode equals one of the two decoded
        // values, in which case it uses layout_dislike_y.
        var value = WorkoutSp.getUserMode()
        return if (!(TextUtils.equals(
                value, StringDecoder.decode("", "")
            ) || TextUtils.equals(
                value,
                StringDecoder.decode("", "")
            ))
        ) {
            R.layout.layout_dislike
        } else {
            R.layout.layout_dislike_y
        }
    }

    /**
     * The keys must match the ones newInstance writes; Bundle returns 0 for any key that is
     * missing.
     */
    override fun readArguments() {
        arguments?.let {
            day = it.getInt(StringDecoder.decode("", ""))
            workoutId = it.getLong(StringDecoder.decode("", ""))
            step = it.getInt(StringDecoder.decode("", ""))
            type = it.getInt(StringDecoder.decode("", ""))
        }
    }

    override fun bindViews() {
        // tv_too_hard, tv_dont_know and tv_hurted are each looked up twice, once as a View for
        // clicks and once as a TextView for text, and both lookups return the same view.
        tooHardBtn = requireView().findViewById(R.id.tv_too_hard)
        dontKnowBtn = requireView().findViewById(R.id.tv_dont_know)
        hurtedBtn = requireView().findViewById(R.id.tv_hurted)
        closeBtn = requireView().findViewById(R.id.tv_close)

        container = requireView().findViewById(R.id.container)
        titleText = requireView().findViewById(R.id.tv_title)
        tooHardText = requireView().findViewById(R.id.tv_too_hard)
        dontKnowText = requireView().findViewById(R.id.tv_dont_know)
        hurtedText = requireView().findViewById(R.id.tv_hurted)
        var closeText: TextView = requireView().findViewById(R.id.tv_close)

        container.setOnClickListener(Tip.noOpListener)
        // Each control gets a different listener class, constructed with this dialog and an int
        // code; what a click does is decided by those classes.
        closeBtn.setOnClickListener(ActivityClickListener(this, 2))
        tooHardBtn.setOnClickListener(ItemClickListener(this, 2))
        dontKnowBtn.setOnClickListener(ViewClickListener(this, 3))
        hurtedBtn.setOnClickListener(ClickDispatcher(this, 2))

        // The texts are set from string resources after binding, replacing whatever the layout
        // itself holds.
        titleText.text = getString(R.string.give_feedback)
        tooHardText.text = getString(R.string.too_hard)
        dontKnowText.text = getString(R.string.dont_know)
        hurtedText.text = getString(R.string.get_hurted)
    }

    companion object {
        init {
            StringDecoder.decode("", "")
        }

        /**
         * The four values travel through the arguments Bundle, so they are restored when the
         * system recreates the fragment.
         */
        fun newInstance(
            day: Int,
            workoutId: Long,
            step: Int,
            type: Int
        ): DislikeDialogFragment {
            var bundle = Bundle()
            bundle.putInt(StringDecoder.decode("", ""), day)
            bundle.putLong(StringDecoder.decode("", ""), workoutId)
            bundle.putInt(StringDecoder.decode("", ""), step)
            bundle.putInt(StringDecoder.decode("", ""), type)
            val fragment = DislikeDialogFragment()
            // The arguments are attached before the fragment is returned, so readArguments sees
            // them once the fragment runs.
            fragment.setArguments(bundle)
            return fragment
        }
    }

    /**
     * The method returns without doing anything when the dialog is detached or the host activity
     * is not an ExerciseActivity.
     */
    fun dismissHostDialog() {
        if (!isAdded || activity == null) {
            return
        }
        if (activity is ExerciseActivity) {
            // The current fragment is checked against DoActionFragment, ReadyFragment,
            // ReadyFragment2, ExerciseDoFragment and ExerciseActionFragment in that order. The
            // first match wins, and any other type is left untouched. Each branch calls its own
            // method on that fragment: a quit prompt, a reset, a cover removal or a resume.
            if ((requireActivity() as ExerciseActivity).currentFragment is DoActionFragment) {
                ((requireActivity() as ExerciseActivity).currentFragment as DoActionFragment).showQuitPrompt()
            } else if ((requireActivity() as ExerciseActivity).currentFragment is ReadyFragment) {
                ((requireActivity() as ExerciseActivity).currentFragment as ReadyFragment).setActive(false)
                ((requireActivity() as ExerciseActivity).currentFragment as ReadyFragment).playView.stop()

                val fragmentManager =
                    ((requireActivity() as ExerciseActivity).currentFragment as ReadyFragment).childFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                var tag = StringDecoder.decode("", "")
                val fragment = fragmentManager.findFragmentByTag(tag)
                // The removal is committed only when a child with that tag exists, and commit
                // applies it asynchronously rather than at once.
                fragment?.let {
                    fragmentTransaction.remove(it)
                    fragmentTransaction.commit()
                }
                // The snackbar is anchored on the ready screen's mainContainer and uses that
                // screen's activity.
                SnackbarUtil.show(
                    ((requireActivity() as ExerciseActivity).currentFragment as ReadyFragment).activity,
                    ((requireActivity() as ExerciseActivity).currentFragment as ReadyFragment).mainContainer,
                    ((requireActivity() as ExerciseActivity).currentFragment as ReadyFragment).getString(R.string.get_ready)
                )
            } else if ((requireActivity() as ExerciseActivity).currentFragment is ReadyFragment2) {
                ((requireActivity() as ExerciseActivity).currentFragment as ReadyFragment2).setActive(false)
                ((requireActivity() as ExerciseActivity).currentFragment as ReadyFragment2).getExercisePlayView().stop()

                val fragmentManager =
                    ((requireActivity() as ExerciseActivity).currentFragment as ReadyFragment2).childFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                var tag = StringDecoder.decode("", "")
                val fragment = fragmentManager.findFragmentByTag(tag)
                fragment?.let {
                    fragmentTransaction.remove(it)
                    fragmentTransaction.commit()
                }
                SnackbarUtil.show(
                    ((requireActivity() as ExerciseActivity).currentFragment as ReadyFragment2).activity,
                    ((requireActivity() as ExerciseActivity).currentFragment as ReadyFragment2).mainContainer,
                    ((requireActivity() as ExerciseActivity).currentFragment as ReadyFragment2).getString(R.string.get_ready)
                )
            } else if ((requireActivity() as ExerciseActivity).currentFragment is ExerciseDoFragment) {
                ((requireActivity() as ExerciseActivity).currentFragment as ExerciseDoFragment).removeCoverFragment()
            }else if ((requireActivity() as ExerciseActivity).currentFragment is ExerciseActionFragment) {
                ((requireActivity() as ExerciseActivity).currentFragment as ExerciseActionFragment).resumeFromPause()
            }
        }
    }
}
