package language

import java.util.Locale

/** A language the app offers: its code ("en", "zh_CN", ...) and locale. */
class LanguageItem(@JvmField val code: String, @JvmField val locale: Locale)
