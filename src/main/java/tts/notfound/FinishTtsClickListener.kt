/*
 * Sends a back press to the host activity if there is one, then reports the finish click through
 * the shared callback.
 */
package tts.notfound

import android.view.View
import app.tts.TtsSpeaker

//点击完成
class FinishTtsClickListener(private val fragment: TtsNotFoundStep2CompleteFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.getNotFoundActivity()?.onBackPressed()
        TtsSpeaker.callback?.onResult("TTSNotFoundStep2CompleteFragment", "click finish")
    }

}
