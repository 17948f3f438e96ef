// Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting, not served by a registry): only the members the app calls.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

public final class Utils {
    private Utils() {}

    public static float convertDpToPixel(float dp) {
        // Always uses the system display density; the library needs Utils.init first and returns
        // dp unchanged before that.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** Height of the text's bounds, as drawn with the paint. */
    public static int calcTextHeight(Paint paint, String demoText) {
        Rect r = new Rect();
        paint.getTextBounds(demoText, 0, demoText.length(), r);
        return r.height();
    }
}
