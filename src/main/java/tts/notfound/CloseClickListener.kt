/*
 * Close button handler: reports "click close" to the TtsSpeaker callback, if one is set, then
 * leaves through the activity's onBackPressed.
 */
package tts.notfound

import android.view.View
import app.tts.TtsSpeaker
import com.zj.lib.tts.ui.notts.TTSNotFoundActivity

class CloseClickListener(private val activity: TTSNotFoundActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TtsSpeaker.Holder.INSTANCE.callback?.onResult("TTSNotFoundActivity", "click close")
        activity.onBackPressed()
    }
}
