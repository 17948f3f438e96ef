/*
 * Download tap on the waiting screen: starts the TTS download through the host activity when there
 * is one, then reports "click down" to the TtsSpeaker callback.
 */
package tts.notfound

import android.view.View
import app.tts.TtsSpeaker

class WaitingDownClickListener(private val fragment: TtsNotFoundStep1WaitingFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.getNotFoundActivity()?.downloadTts()
        TtsSpeaker.Holder.INSTANCE.callback?.onResult(
            "TTSNotFoundStep1WaitingFragment",
            "click down"
        )
    }
}
