/*
 * Looks up the framework's status_bar_height dimension by name and returns it in pixels. With no
 * context or no such resource it returns 0, and the top padding falls away.
 */
package com.workout.process.utils;

import android.content.Context;

/** The height of the status bar, which the full-screen workout pages pad their top by. */
public class StatusBarUtils {
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
