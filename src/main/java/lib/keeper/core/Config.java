/*
 * Static keeper settings: Initializer stores appContext, after which isEnabled combines it with
 * the step rule, and getLong reads the keeper's own private preferences by key.
 */
package lib.keeper.core;

import android.content.Context;

import app.steps.StepUtils;

/**
 * The service keeper's settings: the app context it was started with, whether keeping is on (while the step counter
 * should stay alive) and the intervals a remote setting may give (kept in its own preferences, else the default).
 */
public final class Config {
    public static Context appContext;

    private Config() {
    }

    public static boolean isEnabled() {
        // False until appContext is set, so isEnabled is false before Initializer.init runs.
        return appContext != null && StepUtils.shouldAlive(appContext);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return context.getSharedPreferences("service_keeper", Context.MODE_PRIVATE).getLong(key, defaultValue);
    }
}
