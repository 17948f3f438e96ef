/*
 * Reads and writes SoundPrefs.voiceMuted directly, so a change shows at once to every reader.
 */
package app.tts

import app.sound2.SoundPrefs

/** The sound settings' sound switch: the workout's sounds on or off (SoundPrefs.voiceMuted). */
object SoundConfig {
    @JvmStatic
    fun isMuted(): Boolean = SoundPrefs.voiceMuted

    @JvmStatic
    fun setSoundMuted(muted: Boolean) {
        SoundPrefs.voiceMuted = muted
    }
}
