/*
 * Shows step one of two in the missing-engine flow. It sets the step label and renders the
 * manual-installation tip with its bold spans restyled. It then wires the download button and the
 * tip to download listeners and reports that the screen was shown.
 */
package tts.notfound

import android.text.Html
import android.widget.TextView
import app.tts.TtsSpeaker
import dradavia.femalefitness.womenworkout.loseweight.R

class TtsNotFoundStep1WaitingFragment : BaseTtsNotFoundFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_tts_not_found_step1_waiting
    }

    override fun initViews() {
        val tvStep = requireView().findViewById<TextView>(R.id.tv_step)
        tvStep.text = getString(R.string.speech_step, "1/2")
        // For example, "<b>here</b>" becomes "<font color='#004AFF'><u>here</u></font>", which
        // Html.fromHtml renders as blue underlined text.
        val tipText = getString(R.string.continue_installation_manually)
            .replace("<b>", "<font color='#004AFF'><u>")
            .replace("</b>", "</u></font>")
        val tvTip = requireView().findViewById<TextView>(R.id.tv_engine_not_found_tip)
        tvTip.text = Html.fromHtml(tipText)

        val tvBtnDownload = requireView().findViewById<TextView>(R.id.tv_btn_download)
        tvBtnDownload.setOnClickListener(WaitingDownClickListener(this))
        // The tip is clickable too, so tapping the highlighted text works like the button.
        requireView().findViewById<TextView>(R.id.tv_engine_not_found_tip)
            .setOnClickListener(WaitingDownTipClickListener(this))

        TtsSpeaker.callback?.onResult("TTSNotFoundStep1WaitingFragment", "show")
    }
}
