/*
 * Base for the TTS help fragments. getNotFoundActivity returns the host only while the fragment is
 * added and the host is a TTSNotFoundActivity; otherwise it returns null, so callers use ?. on it.
 */
package tts.notfound

import com.zj.lib.tts.ui.notts.TTSNotFoundActivity

abstract class BaseTtsNotFoundFragment : BaseLayoutFragment() {
    fun getNotFoundActivity(): TTSNotFoundActivity? {
        if (isAdded) {
            val fragmentActivity = activity
            if (fragmentActivity is TTSNotFoundActivity) {
                return fragmentActivity
            }
        }
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The superclass's onDestroyView also runs clearViewCache; clearing an empty cache changes
        // nothing.
        clearViewCache()
    }

}
