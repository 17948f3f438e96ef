/*
 * Handles the "no matter" tap on step one. It stores ignore_no_tts_guide as true in the
 * AppSettings preferences, closes the host activity through onBackPressed and reports "click no
 * matter" to the TtsSpeaker callback.
 */
package tts.notfound

import android.view.View
import app.tts.TtsSpeaker
import settings.AppSettings

class IgnoreNoTtsClickListener(private val fragment: TtsNotFoundStep1Fragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // 不再关注，以后省略掉显示这个帮助页
        val settings = AppSettings.instance
        // Saved even when the fragment has no TTSNotFoundActivity host, since only the close below
        // depends on it.
        settings.putBoolean(settings.getPreferences(), "ignore_no_tts_guide", true)

        fragment.getNotFoundActivity()?.onBackPressed()

        TtsSpeaker.Holder.INSTANCE.callback?.onResult(
            "TTSNotFoundStep1Fragment",
            "click no matter"
        )
    }
}
