/*
 * Static helpers for locale handling and duration text. The locale helpers share
 * FeatureFlags.currentLocale and FeatureFlags.languages as state. selectLanguage stores a chosen
 * index in preferences, updates the current locale through FeatureFlags.setLocale, and then
 * applies it to the context. applyLocale returns a context configured for that same locale. The
 * duration helpers turn milliseconds into clock text and seconds into worded text.
 */
package app.plan;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import com.google.android.gms.internal.measurement.zzqc;

import encoding.Encodable;
import encoding.EncoderConfig;
import encoding.EncoderDefaults;

import kotlin.jvm.internal.Intrinsics;

import config.FeatureFlags;
import language.LanguageItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class LocaleUtils implements Encodable {
    public static final LocaleUtils INSTANCE = new LocaleUtils();

    /**
     * From API 24 a new configuration context is returned, and the caller must use it in place of
     * the one passed in. On older versions the resources are updated in place and the same context
     * comes back. Any exception is printed and the context is returned as it stood.
     */
    public static final Context applyLocale(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            Locale locale = FeatureFlags.currentLocale;
            Configuration configuration = context.getResources().getConfiguration();
            configuration.setLocale(locale);
            if (Build.VERSION.SDK_INT >= 24) {
                context = context.createConfigurationContext(configuration);
                Intrinsics.checkNotNullExpressionValue(context, "context.createConfigurationContext(configuration)");
            } else {
                context.getResources().updateConfiguration(configuration, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context;
    }

    /**
     * Whole seconds are split into an unpadded hour field, shown only when positive, then
     * zero-padded minutes and seconds. 3,725,000 ms gives 3725 s, hour 1 and 125 s left, so
     * "1:02:05"; 125,000 ms gives "02:05". Sub-second parts are dropped.
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours);
            sb.append(":");
            seconds %= 3600;
        }
        long minutes = seconds / 60;
        long remainingSeconds = seconds % 60;
        // Locale.ENGLISH keeps the digits ASCII whatever the default locale is.
        String formatted = String.format(Locale.ENGLISH, "%02d:%02d", Long.valueOf(minutes), Long.valueOf(remainingSeconds));
        sb.append(formatted);
        return sb.toString();
    }

    /**
     * On API 24 and up the first entry of the default LocaleList is used; below that,
     * Locale.getDefault().
     */
    public static final Locale getDeviceLocale() {
        if (Build.VERSION.SDK_INT >= 24) {
            Locale locale = LocaleList.getDefault().get(0);
            Intrinsics.checkNotNullExpressionValue(locale, "{\n            LocaleList\u2026efault().get(0)\n        }");
            return locale;
        }
        Locale locale2 = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale2, "{\n            Locale.getDefault()\n        }");
        return locale2;
    }

    /**
     * Picks one of three forms by size. Under 60 gives the seconds count and a resource label.
     * Under 3600 gives minutes, adding leftover seconds only when non-zero, so 90 gives 1 and 30.
     * Otherwise it gives hours with the fixed English word "hour" plus leftover whole minutes,
     * dropping seconds, so 3725 gives 1 hour 2.
     */
    public static String formatDurationText(Context context, long seconds) {
        StringBuilder sb = new StringBuilder();
        if (seconds < 60) {
            sb.append(String.valueOf(seconds));
            sb.append(" " + context.getString(2131821449));
        } else if (seconds < 3600) {
            sb.append(String.valueOf(seconds / 60));
            sb.append(" " + context.getString(2131821438));
            long remainingSeconds = seconds % 60;
            if (remainingSeconds > 0) {
                sb.append(" ");
                sb.append(String.valueOf(remainingSeconds));
                sb.append(" " + context.getString(2131821449));
            }
        } else {
            sb.append(String.valueOf(seconds / 3600));
            sb.append(" hour");
            long remainingMinutes = (seconds % 3600) / 60;
            if (remainingMinutes > 0) {
                sb.append(" ");
                sb.append(String.valueOf(remainingMinutes));
                sb.append(" " + context.getString(2131821438));
            }
        }
        return sb.toString();
    }

    /**
     * True only for these three ids.
     */
    public static final boolean isSpecialId(long id) {
        return id == 100001 || id == 100002 || id == 100003;
    }

    /**
     * Scans the language list in order for an item whose code equals code exactly, case included;
     * an empty list or no match returns false.
     */
    public static final boolean isSupportedLanguage(String code) {
        Object obj;
        Intrinsics.checkNotNullParameter(code, "code");
        LanguageItem languageItem = FeatureFlags.defaultLanguage;
        Iterator it = ((ArrayList) FeatureFlags.languages).iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (Intrinsics.areEqual(((LanguageItem) obj).code, code)) {
                break;
            }
        }
        return ((LanguageItem) obj) != null;
    }

    /** isRtlLanguage under the name the permission sheet asks. */
    public static boolean isRtl(Context context) {
        return isRtlLanguage(context);
    }

    /**
     * The string switch compares hash codes first, then equals confirms the candidate. Only ar,
     * fa, iw and ur, after the current locale's language is lowercased, return true.
     */
    public static final boolean isRtlLanguage(Context context) {
        String language = FeatureFlags.currentLocale.getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "currentLocale.language");
        String lowerCase = language.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase()");
        switch (lowerCase.hashCode()) {
            case 3121:
                if (lowerCase.equals("ar")) {
                    return true;
                }
                break;
            case 3259:
                if (lowerCase.equals("fa")) {
                    return true;
                }
                break;
            case 3374:
                if (lowerCase.equals("iw")) {
                    return true;
                }
                break;
            case 3741:
                if (lowerCase.equals("ur")) {
                    return true;
                }
                break;
        }
        return false;
    }

    public static final void applyLocaleConfig(Context context) {
        try {
            Locale locale = FeatureFlags.currentLocale;
            Configuration configuration = context.getResources().getConfiguration();
            configuration.setLocale(locale);
            context.getApplicationContext().createConfigurationContext(configuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If preferences cannot be obtained, neither the index nor the locale changes, yet the current
     * locale is still applied and returned. An index outside the language list, such as -1, is
     * stored as given but maps to the device locale.
     */
    public static final Locale selectLanguage(Context context, int index) {
        SharedPreferences sharedPreferences = null;
        try {
            sharedPreferences = context.getSharedPreferences("language_sp", 0);
        } catch (Exception unused) {
        }
        if (sharedPreferences != null) {
            try {
                sharedPreferences.edit().putInt("language_index", index).commit();
                FeatureFlags.setLocale(index >= 0 && index < ((ArrayList) FeatureFlags.languages).size() ? ((LanguageItem) ((ArrayList) FeatureFlags.languages).get(index)).locale : getDeviceLocale());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        applyLocaleConfig(context);
        Locale locale = FeatureFlags.currentLocale;
        return locale;
    }

    /**
     * Returns the value whose value minus one equals target: 0 gives 1, 1 gives 2, 2 gives 3, and
     * any other target falls back to 1.
     */
    public static int findMatchingValue(int target) {
        int[] values = {1, 2, 3};
        for (int index = 0; index < 3; index++) {
            int value = values[index];
            if ((value == 0 ? null : Integer.valueOf(value - 1)).intValue() == target) {
                return value;
            }
        }
        return 1;
    }

    @Override // encoder.Encodable
    public Object zza() {
        EncoderConfig encoderConfig = EncoderDefaults.defaultConfig;
        return zzqc.zzg();
    }

    public LocaleUtils() {
    }

    public LocaleUtils(Boolean first, Boolean second, Boolean third, boolean flag) {
    }

    public static LocaleUtils newDefault() {
        return new LocaleUtils(null, null, null, false);
    }

    public boolean isValid() {
        Boolean value = Boolean.FALSE;
        return !value.equals(null) && !value.equals(null) && !value.equals(null);
    }
}
