/*
 * Same download action as WaitingDownClickListener, bound to the tip, and reported to the
 * TtsSpeaker callback under its own label, "click down tip".
 */
package tts.notfound

import android.view.View
import app.tts.TtsSpeaker

class WaitingDownTipClickListener(private val fragment: TtsNotFoundStep1WaitingFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.getNotFoundActivity()?.downloadTts()
        TtsSpeaker.Holder.INSTANCE.callback?.onResult(
            "TTSNotFoundStep1WaitingFragment",
            "click down tip"
        )
    }
}
