/*
 * A singleton whose answers come from elsewhere: isRtl asks LocaleUtils with the context, while
 * getLanguage reads FeatureFlags.currentLocale, so it follows that field rather than the context's
 * configuration.
 */
package locale;

import android.content.Context;

import app.plan.LocaleUtils;
import config.FeatureFlags;

/** The explore modules' view of the app language: its code, and whether it is written right to left. */
public class RtlHelper {
    private static final RtlHelper INSTANCE = new RtlHelper();

    public static RtlHelper getInstance() {
        return INSTANCE;
    }

    public boolean isRtl(Context context) {
        return LocaleUtils.isRtlLanguage(context);
    }

    public String getLanguage(Context context) {
        return FeatureFlags.currentLocale.getLanguage();
    }
}
