package app.sound2

import android.content.Context
import android.content.SharedPreferences
import app.tts.TtsSpeaker
import appcontext.AppContext as ContextProvider

object SoundPrefs {

    val contextLazy = lazy { ContextProvider.getContext() }

    fun getPreferences(): SharedPreferences {
        return contextLazy.value.getSharedPreferences("workout_sound_sp", Context.MODE_PRIVATE)
    }

    /** Reads the preferences (the sound-effect pool, app.sound.SoundPlayer, loads them once). */
    fun load(): SharedPreferences = getPreferences()

    /** The volume under the sound-effect pool's name. */
    val soundVolume: Float
        get() = volume

    /** The sound effects' volume, 0 to 1. */
    var volume: Float
        get() = getPreferences().getFloat("sound_volume", 1f)
        set(value) = getPreferences().edit().putFloat("sound_volume", value).apply()

    /**
     * Whether the workout's sounds are off (the sound settings' sound switch, SoundConfig.setSoundMuted): the voice
     * settings' all-sound switch, which the workout reads (TtsSpeaker.isAllSoundMuted).
     */
    var voiceMuted: Boolean
        get() = TtsSpeaker.isAllSoundMuted()
        set(value) = TtsSpeaker.setAllSoundMuted(value)
}
