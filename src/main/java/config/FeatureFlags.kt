/*
 * Holds the app's language choices and locale state as one object's fields, reached statically
 * from Java. The supported languages are five items with English first. The locale fields start
 * from the system default when the object is first touched. Setting locale also sets
 * currentLocale, and speakOnResume reads locale.
 */
package config

import language.LanguageItem
import java.util.ArrayList
import java.util.Locale

/** App-wide language and locale settings. */
object FeatureFlags {
    /** The object, as the video settings name it (touching it sets the flags up). */
    @JvmStatic val instance: FeatureFlags get() = this

    @JvmField val defaultLanguage = LanguageItem("en", Locale.ENGLISH)
    @JvmField val simplifiedChinese = LanguageItem("zh_CN", Locale.SIMPLIFIED_CHINESE)
    @JvmField val traditionalChinese = LanguageItem("zh_TW", Locale.TRADITIONAL_CHINESE)
    /**
     * This is the same object as simplifiedChinese, not a copy.
     */
    @JvmField val chineseFlag = simplifiedChinese
    @JvmField val japaneseFlag = LanguageItem("ja", Locale.JAPANESE)
    @JvmField val koreanFlag = LanguageItem("ko", Locale.KOREAN)
    /**
     * The order is English, simplified Chinese, traditional Chinese, Japanese, Korean; chineseFlag
     * is not added a second time.
     */
    @JvmField val languages: ArrayList<LanguageItem> =
        arrayListOf(defaultLanguage, simplifiedChinese, traditionalChinese, japaneseFlag, koreanFlag)
    @JvmField val defaultLocale: Locale = Locale.ENGLISH
    /** When true the app's own language (appLocale) is used instead of the system's. */
    @JvmField var useAppLocale = false
    @JvmField var useDefaultLocale = false
    /**
     * Locale.getDefault() is read once, at the object's first use, so a later system change is not
     * seen here until a new value is assigned.
     */
    @JvmField var appLocale: Locale = Locale.getDefault()
    @JvmField var appLoginLanguage: Locale = Locale.getDefault()
    @JvmStatic var locale: Locale = Locale.getDefault()
        set(value) {
            // currentLocale follows every assignment to locale; assigning currentLocale alone
            // leaves locale as it was.
            field = value
            currentLocale = value
        }
    @JvmField var currentLocale: Locale = Locale.getDefault()

    /** The language the workout screen's voice speaks (the app's locale). */
    @JvmStatic val speakOnResume: Locale
        get() = locale
}
