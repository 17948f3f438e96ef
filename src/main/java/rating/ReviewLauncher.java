package rating;

import android.content.Context;

import app.feedback2.StoreLauncher;
import rateconfig.RateConfig;

/** Opens the app's page in the store, where a happy user leaves a review. */
public final class ReviewLauncher {
    public static void launch(Context context, RateConfig config) {
        StoreLauncher.INSTANCE.openStoreLink(context, "market://details?id=" + context.getPackageName());
    }
}
