/*
 * Callback for a preload request on NativeAdCache. A finished load stamps nextLoadTime. When a
 * view arrives, it is stored as nextAdView and the cache's listener is notified. Clicks, failures
 * and dismissals do nothing.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import app.adcallback.NativeAdCallback;
import app.admodel.AdError;
import app.admodel.AdInfo;

public class NativeAdPreloadListener implements NativeAdCallback {
    public final NativeAdCache manager;

    public NativeAdPreloadListener(NativeAdCache manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(Context context, View view, AdInfo info) {
        manager.nextLoadTime = System.currentTimeMillis();
        if (view != null) {
            manager.nextAdView = view;
            if (manager.listener != null) manager.listener.onAdReady();
        }
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdFailed(Context context, AdInfo info) {
    }

    @Override
    public void onAdDismissed(AdError error) {
    }
}
