/*
 * Callback that ties ad events back to an AppOpenManager. A finished load stamps the manager's
 * loadTime, and both a show and a dismissal release the manager's current ad using the stored
 * activity. Failures do nothing, so loadTime keeps its previous value.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import java.util.Objects;

import app.adcallback.AdCallback;
import app.admodel.AdError;
import app.admodel.AdInfo;

public class AppOpenListener implements AdCallback {
    public final AppOpenManager manager;
    public final Activity activity;

    public AppOpenListener(AppOpenManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Context context, AdInfo info) {
        manager.loadTime = System.currentTimeMillis();
    }

    @Override
    public void onAdFailed(Context context, AdInfo info) {
    }

    @Override
    public void onAdShown(Context context) {
        Objects.requireNonNull(manager);
        manager.release(activity);
    }

    @Override
    public void onAdDismissed(AdError error) {
        manager.release(activity);
    }
}
