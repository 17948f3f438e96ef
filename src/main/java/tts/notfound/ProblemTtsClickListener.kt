/*
 * A stateless singleton that only reports the still-has-problem click, so it needs no fragment
 * reference.
 */
package tts.notfound

import android.view.View
import app.tts.TtsSpeaker

object ProblemTtsClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        TtsSpeaker.callback?.onResult("TTSNotFoundStep2CompleteFragment", "click has problem")
    }

}
