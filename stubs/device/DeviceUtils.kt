// Stands for the Firebase Cloud Messaging token request (no registry serves Firebase): there is no messaging
// server, so no token comes and WorkoutSp.fcmId stays empty. isSupported is the app's own check beside it.
package device

import android.content.Context
import app.plan.LocaleUtils
import config.FeatureFlags

object DeviceUtils {
    @JvmStatic
    fun requestFcmToken(context: Context) {}

    /** The messaging installation's id: none here either. */
    @JvmStatic
    fun getId(context: Context): String = ""

    /** Whether the device's language is one the app is made for, where the optional cards and offers show. */
    @JvmStatic
    fun isSupported(context: Context): Boolean = LocaleUtils.isSupportedLanguage(FeatureFlags.currentLocale.language)

    /** The daily water card (card 5) is one of those optional cards. */
    @JvmStatic
    fun isCardFiveSupported(context: Context): Boolean = isSupported(context)

    /** The other version's names (its DeviceInfo): nothing to read first, the check reads the locale each time. */
    @JvmStatic
    fun init() = Unit

    @JvmStatic
    fun isWaterCardSupported(context: Context): Boolean = isCardFiveSupported(context)
}
