/*
 * init must run before Config.isEnabled can be true, because it is what sets Config.appContext.
 * The foreground keep receiver starts on every call, but the period service starts only when
 * enabled.
 */
package lib.keeper.core.init;

import android.content.Context;

import com.github.lanvavia.foreground.ForegroundKeepReceiver;
import com.zaldadex.servicekeeper.service.PeriodService;

import lib.keeper.core.Config;

/**
 * Starts the keepers in this process: the app context, the screen-off receiver (while reminders are on) and, while
 * keeping the counter is on, the period service.
 */
public final class Initializer {
    private Initializer() {
    }

    public static void init(Context context) {
        // Has to come first: isEnabled returns false while appContext is null.
        Config.appContext = context.getApplicationContext();
        ForegroundKeepReceiver.startKeepAlive(Config.appContext);
        if (Config.isEnabled()) {
            PeriodService.startPeriodService(Config.appContext);
        }
    }
}
