/*
 * Holds process-wide voice settings: the tts domain, the current locale and two voice maps keyed
 * by locale. getLocaleKey turns the locale into a key, and getVoicePrefix looks that key up in the
 * primary or secondary map to choose a path prefix. The locale starts as
 * FeatureFlags.defaultLocale and changes only when updateLocale runs.
 */
package audio

import app.plan.LocaleUtils
import audio2.PairCallback
import sound.VoiceEntry
import config.FeatureFlags

internal object LocaleConfig {
    var ttsConfig: PairCallback? = null
    /**
     * Reading domain throws a RuntimeException until a non-empty value has been assigned, so it
     * must be set before first use.
     */
    var domain: String = ""
        get() {
            if (field.isEmpty()) {
                throw RuntimeException("请配置有效的tts2域名")
            }
            return field
        }

    private val debugEnabled = true

    /** Voice files are played through the sound pool (SoundChannelPlayer). */
    val isDebug: Boolean
        get() = debugEnabled
    var flagSet: Boolean = false

    var locale = FeatureFlags.defaultLocale
        private set

    /**
     * 获取系统locale标签
     */
    fun getLocaleKey(): String {
        // Only Chinese keeps the country, so zh/CN gives "zh_CN" and zh/TW gives "zh_TW", while
        // en/US gives just "en".
        val localeKey = when {
            locale.language == "zh" -> "${locale.language}_${locale.country}"
            else -> locale.language
        }
        return localeKey
    }

    /** The locale key of the voice files ("en", "zh_CN"). */
    val localeKey: String
        @JvmName("localeKey") get() = getLocaleKey()

    /** A voice file is kept under a plain file name. */
    fun checkFileName(name: String) {
        // Rejects an empty name and any name containing a slash, failing with
        // IllegalArgumentException.
        require(name.isNotEmpty() && !name.contains('/')) { "bad voice file name: $name" }
    }

    fun normalize(lang: String): String {
        return ""
    }

    var primaryVoices: HashMap<String, VoiceEntry> = hashMapOf()

    var secondaryVoices: HashMap<String, VoiceEntry> = hashMapOf()

    /**
     * @param primary true代表主音
     *
     */
    fun getVoicePrefix(primary: Boolean): String {
        val localeKey = getLocaleKey()
        // The result is "0/" when the chosen map has an entry for the current locale key and the
        // empty string otherwise; the entry's contents are not read.
        return if (primary) {
            val linkedHashMap = primaryVoices
            val entry = linkedHashMap[localeKey]
            val voice: VoiceEntry? = entry
            when (voice) {
                null -> ""
                else -> "0/"
            }

        } else {
            val linkedHashMap2 = secondaryVoices
            val voicePool = linkedHashMap2[localeKey]
            val voice: VoiceEntry? = voicePool
            when (voice) {
                null -> ""
                else -> "0/"
            }

        }
    }

    fun updateLocale() {
        val currentLocale =
            if (FeatureFlags.useDefaultLocale) FeatureFlags.defaultLocale else LocaleUtils.getDeviceLocale()
        // When useDefaultLocale is set, the device locale is ignored and the default is kept.
        locale =
            if (FeatureFlags.useDefaultLocale) FeatureFlags.defaultLocale else currentLocale
    }


}
