/*
 * Next button on the step-one-complete screen: sets the host activity's step to 4, redraws it with
 * updateStep, then reports "click btn". Without a host, only the report happens.
 */
package tts.notfound

import android.view.View
import app.tts.TtsSpeaker

class Step1CompleteButtonListener(private val fragment: TtsNotFoundStep1CompleteFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.getNotFoundActivity()?.apply {
            step = 4
            updateStep()
        }
        TtsSpeaker.Holder.INSTANCE.callback?.onResult(
            "TTSNotFoundStep1CompleteFragment",
            "click btn"
        )
    }
}
