/*
 * Plays short sound effects through one shared SoundPool, built on first use with up to five media
 * streams. loadSound registers a sound resource under an index, and playSound plays that index at
 * the volume read when the object starts. Playback is skipped when TtsSpeaker reports all sound
 * muted or the tts_sp preference sound_mute is true.
 */
package app.sound

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool

import appcontext.AppContext as AppContextProvider
import app.sound2.SoundPrefs as AppSettings
import appcontext.AppContext as TtsContextHolder
import app.tts.TtsSpeaker

object SoundPlayer{
    private val contextLazy = lazy {
        AppContextProvider.getContext()
    }
    private val soundPoolLazy = lazy {
        SoundPool.Builder()
            .setMaxStreams(5)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            .build()
    }



    private var soundIds = mutableMapOf<Int, Int>()

    private var volume: Float

    init {
        AppSettings.load()
        // The volume is read once, so a later change to the setting does not reach this object.
        volume = AppSettings.soundVolume
    }

    fun loadSound(index: Int, sound: Int) {
        soundIds!![index] = soundPoolLazy.value.load(contextLazy.value, sound, 1)
    }

    @JvmStatic
    fun playSound(index: Int) {
        // Makes sure the lazy context is initialized
        contextLazy.value
        if (TtsSpeaker.isAllSoundMuted()) return
        val sp = TtsContextHolder.getContext().getSharedPreferences("tts_sp", Context.MODE_PRIVATE)
        if (sp?.getBoolean( "sound_mute",false) == true) return
        // An empty map means no sound has been loaded yet, so nothing plays.
        if (soundIds.isEmpty()) return
        soundPoolLazy.value.play(soundIds!![index]!!, volume, volume, 1, 0, 1.0f)
    }
}
