package com.workout.process.helper;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import dradavia.femalefitness.womenworkout.loseweight.data.AppSp;

/**
 * Keeps the screen on while a page counts (the ready count-down, an exercise); sets up a screen that follows the
 * app's screen orientation (AppSp.screenOrientation: 0 portrait, 1 landscape, otherwise as the device turns).
 */
public class ScreenHelper {
    public static void setup(Activity activity) {
        int orientation = AppSp.INSTANCE.getScreenOrientation();
        activity.setRequestedOrientation(orientation == 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : orientation == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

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
