package com.workout.process.helper;

import android.app.Activity;
import android.view.WindowManager;

/** Keeps the screen on while a page counts (the ready count-down, an exercise). */
public class ScreenHelper {
    public static void setKeepScreen(boolean keep, Activity activity) {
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
