/*
 * Keeps the TTS choices as typed properties over the tts_sp preferences. Each property reads with
 * a default and writes through the put helpers with apply. Several getters return the same
 * preferences object under different names, and the version values come from the package manager
 * rather than the file.
 */
package settings

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import dradavia.femalefitness.womenworkout.loseweight.App

/** The voice (TTS) settings: the chosen engine, its state and the voice's language, in the preferences file tts_sp. */
object AppSettings {

    /**
     * Returns null while App.appContext() is null. Every read then falls back to its default, and
     * every write is skipped by the safe calls.
     */
    fun getPreferences(): SharedPreferences? = App.appContext()?.getSharedPreferences("tts_sp", Context.MODE_PRIVATE)

    /** The object under the name its Java and Kotlin callers read (the speakers, the voice guide). */
    @JvmField
    val instance: AppSettings = this

    /** The speakers' name for its preferences (speaker_mute, ...). */
    fun getSpeakerPreferences(): SharedPreferences? = getPreferences()

    /**
     * apply updates the in-memory value at once and writes to disk in the background. A null
     * preferences object makes this a no-op.
     */
    fun putBoolean(preferences: SharedPreferences?, key: String, value: Boolean) {
        preferences?.edit()?.putBoolean(key, value)?.apply()
    }

    fun putFloat(preferences: SharedPreferences?, key: String, value: Float) {
        preferences?.edit()?.putFloat(key, value)?.apply()
    }

    fun putString(preferences: SharedPreferences?, key: String, value: String) {
        preferences?.edit()?.putString(key, value)?.apply()
    }

    /**
     * A missing key gives "". The key strings are where values are stored, so changing one loses
     * what was saved under it.
     */
    private fun string(key: String): String = getPreferences()?.getString(key, "") ?: ""

    /** The package of the TTS engine in use ("" until one is chosen). */
    var engineName: String
        get() = string("tts_engine_name")
        set(value) = putString(getPreferences(), "tts_engine_name", value)

    var engineLabel: String
        get() = string("tts_engine_lable")
        set(value) = putString(getPreferences(), "tts_engine_lable", value)

    /**
     * The value is false until it has been stored.
     */
    var engineChecked: Boolean
        get() = getPreferences()?.getBoolean("tts_engine_checked", false) ?: false
        set(value) = putBoolean(getPreferences(), "tts_engine_checked", value)

    /** The engine reports that the voice data of its language is not installed. */
    var ttsDataNotInstalled: Boolean
        get() = getPreferences()?.getBoolean("tts_data_not_install", false) ?: false
        set(value) = putBoolean(getPreferences(), "tts_data_not_install", value)

    var voiceConfig: String
        get() = string("voice_config")
        set(value) = putString(getPreferences(), "voice_config", value)

    /** The main screen's names of the preferences, the engine and the stored voice check result ([voiceConfig]). */
    fun getPrefs(): SharedPreferences? = getPreferences()

    /** The challenge pages' handler's name of the preferences. */
    fun getSharedPrefs(): SharedPreferences? = getPreferences()

    /**
     * JvmName is needed because the engineLabel property already compiles to
     * setEngineLabel(String), and a second method with that JVM signature would clash. Java calls
     * this putEngineLabel.
     */
    @JvmName("putEngineLabel")
    fun setEngineLabel(label: String) {
        engineLabel = label
    }

    /**
     * Same clash with the engineName property's setter, so Java calls this putEngineName.
     */
    @JvmName("putEngineName")
    fun setEngineName(name: String) {
        engineName = name
    }

    fun setVoiceCheckResult(result: String) {
        voiceConfig = result
    }

    /** The voice's language ("" for the app's). */
    fun getLanguage(): String = string("voice_language")

    /** The app's version, which the feedback's device details give. */
    fun getVersionName(): String = packageInfo()?.versionName ?: ""

    @Suppress("DEPRECATION")
    fun getVersionCode(): Long = packageInfo()?.let {
        // longVersionCode exists from Android P. Older systems give the int versionCode widened to
        // Long. With no app context, the result is 0L.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.longVersionCode else it.versionCode.toLong()
    } ?: 0L

    /**
     * The result is null when there is no app context.
     */
    private fun packageInfo() = App.appContext()?.let { it.packageManager.getPackageInfo(it.packageName, 0) }
}
