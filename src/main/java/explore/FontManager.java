/*
 * Resolves a Typeface from a font family code and a text style, and caches the shared instance and
 * the two condensed system fonts. Codes 10 and above load per-family font files, but only for
 * languages containing "en". Code 2 uses Roboto Condensed from the system fonts directory, and
 * other codes map to the default regular or bold face. Load failures end in Typeface.DEFAULT
 * rather than an exception.
 */
package explore;

import android.graphics.Typeface;

import android.text.TextUtils;

import locale.RtlHelper;

public class FontManager {

    public static FontManager instance;
    public static synchronized FontManager getInstance() {
        if (instance==null){
            instance = new FontManager();
        }

        return instance;
    }

    public Typeface condensedBoldFont;
    public Typeface condensedRegularFont;

    public final Typeface loadTypefaceFromFile(String fileStr) {
        Typeface typeface = Typeface.DEFAULT;

        try {
            // An empty or null path is forced into the catch below, so it returns the default
            // face.
            boolean isDisk = TextUtils.isEmpty(fileStr);

            String filePath;
            if (isDisk) {
                throw new NullPointerException();
            } else {
                filePath = fileStr.indexOf("file:///") >= 0 ? fileStr.substring(fileStr.indexOf("file:///") + 8) : fileStr;
            }

            typeface = Typeface.createFromFile(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return typeface;
    }

    public Typeface getTypeface(int fontFamily, int textStyle) {
        Typeface typeface = Typeface.DEFAULT;

        if (fontFamily >= 10) {
            String lang =  RtlHelper.getInstance().getLanguage(null);
            // Languages whose string does not contain "en" get the default face for these
            // families.
            if (!lang.contains("en")) {
                return typeface;
            }

            if (textStyle == 2) {
                typeface = this.loadTypefaceFromFile(null + "/font_" + fontFamily + "_bold.ttf");
            } else {
                typeface = this.loadTypefaceFromFile(null + "/font_" + fontFamily + ".ttf");
            }

            // Failures return the same DEFAULT instance, so a missing bold file is detected by
            // reference and the regular file is tried instead.
            if (typeface == Typeface.DEFAULT) {
                typeface = this.loadTypefaceFromFile(null + "/font_" + fontFamily + ".ttf");
            }
        } else if (fontFamily == 2) {
            if (textStyle == 2) {
                if (this.condensedBoldFont == null) {
                    try {
                        this.condensedBoldFont = Typeface.createFromFile("/system/fonts/RobotoCondensed-Bold.ttf");
                    } catch (Exception e) {
                        // A failed load caches DEFAULT, so the file is not tried again on later
                        // calls.
                        this.condensedBoldFont = Typeface.DEFAULT;
                    }
                }

                typeface = this.condensedBoldFont;
            } else {
                if (this.condensedRegularFont == null) {
                    try {
                        this.condensedRegularFont = Typeface.createFromFile("/system/fonts/RobotoCondensed-Regular.ttf");
                    } catch (Exception e) {
                        this.condensedRegularFont = Typeface.DEFAULT;
                    }
                }

                typeface = this.condensedRegularFont;
            }
        } else if (textStyle == 2) {
            typeface = Typeface.DEFAULT_BOLD;
        } else {
            typeface = Typeface.DEFAULT;
        }

        return typeface;
    }
}
