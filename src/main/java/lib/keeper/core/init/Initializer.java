package lib.keeper.core.init;

import android.content.Context;

import com.zaldadex.servicekeeper.service.PeriodService;

import lib.keeper.core.Config;

/** Starts the service keeper in this process: takes the app context and, while keeping is on, its period service. */
public final class Initializer {
    private Initializer() {
    }

    public static void init(Context context) {
        Config.appContext = context.getApplicationContext();
        if (Config.isEnabled()) {
            PeriodService.startPeriodService(Config.appContext);
        }
    }
}
