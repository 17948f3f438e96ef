/*
 * Static forwards that Java can call for TtsSpeaker's two mute checks; no state is kept here.
 */
package mute

import app.tts.TtsSpeaker

/** Whether all sound or the voice is off: the voice settings' answer (app.tts.TtsSpeaker). */
object SoundMuteState {
    @JvmStatic
    fun isAllSoundMuted(): Boolean = TtsSpeaker.isAllSoundMuted()

    @JvmStatic
    fun isVoiceMuted(): Boolean = TtsSpeaker.isVoiceMuted()
}
