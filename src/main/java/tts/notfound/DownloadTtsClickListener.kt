/*
 * Handles the step-two waiting download button: calls H() on the host activity if there is one,
 * then reports the click.
 */
package tts.notfound

import android.view.View
import app.tts.TtsSpeaker

/**
 * 点击下载按钮
 */
class DownloadTtsClickListener(private val fragment: TtsNotFoundStep2WaitingFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.getNotFoundActivity()?.H()
        TtsSpeaker.callback?.onResult("TTSNotFoundStep2WaitingFragment", "click down")
    }

}
