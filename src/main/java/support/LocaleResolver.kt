/*
 * Writes the locale from FeatureFlags into the context's resource configuration, so texts loaded
 * afterwards use it.
 */
package support

import android.content.Context
import config.FeatureFlags

object LocaleResolver {
    /** Shows the app's texts in the app's locale. */
    @JvmStatic
    fun applyLocale(context: Context) {
        val resources = context.resources
        val config = resources.configuration
        // Changes the configuration object that the resources hold, then pushes it back below.
        config.setLocale(FeatureFlags.currentLocale)
        // updateConfiguration is deprecated but still updates this Resources object in place.
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}
