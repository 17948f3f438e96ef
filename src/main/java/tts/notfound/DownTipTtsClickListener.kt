/*
 * Handles a tap on the step-two waiting tip: calls H() on the host activity if there is one, then
 * reports the click.
 */
package tts.notfound

import android.view.View
import app.tts.TtsSpeaker

//点击下载提示
class DownTipTtsClickListener(private val fragment: TtsNotFoundStep2WaitingFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.getNotFoundActivity()?.H()
        TtsSpeaker.callback?.onResult("TTSNotFoundStep2WaitingFragment", "click down tip")
    }
}
