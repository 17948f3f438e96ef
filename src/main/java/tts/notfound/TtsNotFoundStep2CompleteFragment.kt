/*
 * The completion screen of the engine flow binds the try, finish and still-has-problem views to
 * their listeners, then reports that the screen was shown.
 */
package tts.notfound

import android.view.View
import android.widget.TextView
import app.tts.TtsSpeaker
import dradavia.femalefitness.womenworkout.loseweight.R

class TtsNotFoundStep2CompleteFragment : BaseTtsNotFoundFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_tts_not_found_step2_complete
    }

    override fun initViews() {
        requireView().findViewById<View>(R.id.view_btn_try)
            .setOnClickListener(TryTtsClickListener(this))
        requireView().findViewById<TextView>(R.id.tv_finish)
            .setOnClickListener(FinishTtsClickListener(this))
        // Unlike the two lookups above, a missing view or problem view is skipped here through
        // safe calls instead of throwing.
        view?.findViewById<View>(R.id.view_still_has_problem)
            ?.setOnClickListener(ProblemTtsClickListener)

        TtsSpeaker.callback?.onResult("TTSNotFoundStep2CompleteFragment", "show")
    }
}
