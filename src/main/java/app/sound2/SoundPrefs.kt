package app.sound2

import android.content.Context
import android.content.SharedPreferences
import app.sound2.ContextProvider

object SoundPrefs {

    val contextLazy = lazy { ContextProvider.getContext() }

    fun getPreferences(): SharedPreferences {
        return contextLazy.value.getSharedPreferences("workout_sound_sp", Context.MODE_PRIVATE)
    }
}
