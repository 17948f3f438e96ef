/*
 * Both helpers are static and keep no state: setup hands the activity to ActivityStartup.apply,
 * and setKeepScreen adds or clears the window's keep-screen-on flag.
 */
package com.workout.process.helper;

import android.app.Activity;
import android.view.WindowManager;

import startup.ActivityStartup;

/**
 * Keeps the screen on while a page counts (the ready count-down, an exercise); sets up a screen opened over the
 * workout in the orientation the workout keeps (ActivityStartup.apply).
 */
public class ScreenHelper {
    public static void setup(Activity activity) {
        ActivityStartup.apply(activity);
    }

    public static void setKeepScreen(boolean keep, Activity activity) {
        // A null activity, or one without a window, is ignored, so callers need no null check of
        // their own.
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (keep) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
