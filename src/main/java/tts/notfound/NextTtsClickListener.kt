/*
 * Handles the step-two next button: calls H() on the host activity if there is one, then reports
 * the click.
 */
package tts.notfound

import android.view.View
import app.tts.TtsSpeaker

//点击下一步
class NextTtsClickListener(private val fragment: TtsNotFoundStep2Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.getNotFoundActivity()?.H()
        TtsSpeaker.callback?.onResult("TTSNotFoundStep2Fragment", "click next")
    }
}
