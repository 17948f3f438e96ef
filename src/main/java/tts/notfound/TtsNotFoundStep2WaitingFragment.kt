/*
 * The waiting screen for step two labels the step and builds a subtitle from a format string with
 * the current language inserted as blue underlined HTML. It wires the subtitle and the download
 * button to listeners that call H() on the host activity, then reports that the screen was shown.
 */
package tts.notfound

import android.text.Html
import android.widget.TextView
import app.tts.TtsSpeaker
import dradavia.femalefitness.womenworkout.loseweight.R

class TtsNotFoundStep2WaitingFragment : BaseTtsNotFoundFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_tts_not_found_step2_waiting
    }

    override fun initViews() {
        val tvStep = requireView().findViewById<TextView>(R.id.tv_step)
        tvStep.text = getString(R.string.speech_step, "2/2")

        val locale = if (isAdded) resources.configuration.locale else null
        // This is skipped when the fragment is not added, but the subtitle below still gets its
        // click listener.
        locale?.apply {
            // As on the step-two screen, the country is added in parentheses only when the locale
            // has one.
            val languageText = if (displayCountry.isNotEmpty()) {
                "$displayLanguage($displayCountry)"
            } else {
                displayLanguage
            }
            // The tags wrap only the language text before formatting, so Html.fromHtml highlights
            // just that part of the sentence.
            val tipText = getString(2131820817, "<font color='#004AFF'><u>$languageText</u></font>")
            val tvTip = requireView().findViewById<TextView>(R.id.tv_sub_title)
            tvTip.text = Html.fromHtml(tipText)
        }

        val tvTip = requireView().findViewById<TextView>(R.id.tv_sub_title)
        tvTip.setOnClickListener(DownTipTtsClickListener(this))

        val tvBtn = requireView().findViewById<TextView>(R.id.tv_btn_download)
        tvBtn.setOnClickListener(DownloadTtsClickListener(this))

        TtsSpeaker.callback?.onResult("TTSNotFoundStep2WaitingFragment", "show")
    }
}
