/*
 * Stores audio settings in the "audio_sp" preferences, with base-zip flags keyed by
 * LocaleConfig.getLocaleKey() so each locale keeps its own flag. The boolean picks the key: false
 * uses the "audio_data_woman_" prefix and true uses "audio_data_".
 */
package audio2

import android.content.Context

import audio.LocaleConfig

import appcontext.AppContext

object AudioPrefs {
    /**
     * Read once when the object first loads, defaulting to 1.0; nothing here writes it back.
     */
    var playRate: Float = AppContext.getContext().getSharedPreferences("audio_sp", 0).getFloat("audio_play_rate", 1.0f)

    fun resetBaseZipOk(context: Context, boolean: Boolean) {
        if (!boolean) {
            context.getSharedPreferences("audio_sp", 0).edit().putBoolean("audio_data_woman_" + LocaleConfig.getLocaleKey() + "_base_zip_ok", false).apply()
        } else {
            context.getSharedPreferences("audio_sp", 0).edit().putBoolean("audio_data_" + LocaleConfig.getLocaleKey() + "_base_zip_ok", false).apply()
        }
    }

    fun isBaseZipOk(context: Context, boolean: Boolean): Boolean {
        return if (!boolean) {
            context.getSharedPreferences("audio_sp", 0).getBoolean("audio_data_woman_" + LocaleConfig.getLocaleKey() + "_base_zip_ok", false)
        } else {
            context.getSharedPreferences("audio_sp", 0).getBoolean("audio_data_" + LocaleConfig.getLocaleKey() + "_base_zip_ok", false)
        }
    }
}
