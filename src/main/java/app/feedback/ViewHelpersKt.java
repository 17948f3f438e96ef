/*
 * Holds small static helpers: an offset formula, a null-checked unboxing of a Long, and a
 * root-view lookup guarded by a null check.
 */
package app.feedback;

import android.view.View;

import androidx.activity.ComponentActivity;

import app.strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class ViewHelpersKt {
    /**
     * For example, value 2, factor 3, total 10 and scale 0.5 give (10 - 6) * 0.5 = 2.
     */
    public static float computeOffset(float value, float factor, float total, float scale) {
        return (total - (value * factor)) * scale;
    }

    /**
     * Fails through Intrinsics.checkNotNull with a message built from str and key when value is
     * null; otherwise returns the primitive long.
     */
    public static long requireLong(String str, String key, Long value) {
        Intrinsics.checkNotNull(value, StringDecoder.decode(str, key));
        return value.longValue();
    }

    /**
     * Only checkedActivity is null-checked, while the view is taken from activity, which may be a
     * different object.
     */
    public static View bindRootView(String str, String key, ComponentActivity checkedActivity, ComponentActivity activity) {
        Intrinsics.checkNotNullParameter(checkedActivity, StringDecoder.decode(str, key));
        return androidx.appcompat.property.c_2.b(activity);
    }
}
