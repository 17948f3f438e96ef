/*
 * Download button handler: asks the host TTSNotFoundActivity to download TTS, skipped when there
 * is no such host, then reports "click download".
 */
package tts.notfound

import android.view.View
import app.tts.TtsSpeaker

class DownloadClickListener(private val fragment: TtsNotFoundStep1Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.getNotFoundActivity()?.downloadTts()
        TtsSpeaker.Holder.INSTANCE.callback?.onResult("TTSNotFoundStep1Fragment", "click download")
    }
}
