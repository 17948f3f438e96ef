/*
 * Animates a view's alpha from its current value to a target over the given milliseconds.
 */
package app.effects;

import android.view.View;

/** Fades a view to an alpha over a time in ms. */
public class FadeUtils {

    public static void fadeTo(View view, float alpha, long duration) {
        view.animate().alpha(alpha).setDuration(duration).start();
    }
}
