package flags

import java.util.Locale

object FeatureFlags {
    /** The locale the app shows its texts in. */
    @JvmStatic
    val currentLocale: Locale
        get() = Locale.getDefault()
}
