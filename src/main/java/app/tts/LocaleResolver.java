/*
 * Turns a tag such as "pt-BR" into a Locale. It falls back to English when supportedLocales is
 * non-empty and does not contain the key built from that Locale.
 */
package app.tts;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocaleResolver {

    public static List<String> supportedLocales = new ArrayList<>();


    public static Locale resolveLocale(Context context, String locale) {
        Locale locale2;
        if (!locale.equals("")) {
            // Only the first two hyphen parts are used, so "pt-BR-x" gives pt and BR. A tag of "-"
            // splits into an empty array and falls back to the device locale.
            String[] split = locale.split("-");
            if (split.length == 1) {
                locale2 = new Locale(split[0]);
            } else if (split.length > 1) {
                locale2 = new Locale(split[0], split[1]);
            } else {
                locale2 = context.getResources().getConfiguration().locale;
            }
        } else {
            locale2 = context.getResources().getConfiguration().locale;
        }

        String resolvedLocale = (locale2.getLanguage().equals("") || locale2.getLanguage().equals("")) ? locale2.getLanguage() + "_" + locale2.getCountry() : locale2.getLanguage();

        // An empty list means no restriction, so any parsed locale is returned.
        if (supportedLocales.isEmpty()) {
            return locale2;
        }

        if (supportedLocales.contains(resolvedLocale)) {
            return locale2;
        }

        return Locale.ENGLISH;
    }
}
