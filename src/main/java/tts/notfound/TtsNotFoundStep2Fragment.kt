/*
 * Shows step two of two: the current language, with its country in parentheses when the locale has
 * one, and a next button bound to NextTtsClickListener. Then it reports that the screen was shown.
 */
package tts.notfound

import android.widget.TextView
import app.tts.TtsSpeaker
import dradavia.femalefitness.womenworkout.loseweight.R

class TtsNotFoundStep2Fragment : BaseTtsNotFoundFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_tts_not_found_step2
    }

    override fun initViews() {
        val tvStep = requireView().findViewById<TextView>(R.id.tv_step)
        tvStep.text = getString(R.string.speech_step, "2/2")

        //设置当前语种
        val locale = if (isAdded) resources.configuration.locale else null
        // The locale is null when the fragment is not added, so the language label keeps its
        // layout text.
        locale?.apply {
            val tvLanguage = requireView().findViewById<TextView>(R.id.tv_language)
            val needShowCountry = displayCountry.isNotEmpty()
            // For example, an English locale with country United States shows "English(United
            // States)", and with no country it shows "English".
            val showLanguage = if (needShowCountry) {
                "$displayLanguage($displayCountry)"
            } else {
                displayLanguage
            }
            tvLanguage.text = showLanguage
        }

        val tvBtnDown = requireView().findViewById<TextView>(R.id.tv_btn_next)
        tvBtnDown.setOnClickListener(
            NextTtsClickListener(this)
        )

        TtsSpeaker.callback?.onResult("TTSNotFoundStep2Fragment", "show")
    }
}
