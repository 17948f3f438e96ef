/*
 * Callback for the current-slot request on NativeAdCache. A load stamps loadTime, and an arriving
 * view is stored as adView with the cache's listener notified. Dismissal detaches that view,
 * destroys both the current and the next ad with the stored activity, and clears the singleton.
 * The next NativeAdCache.getInstance call therefore starts empty.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.adcallback.NativeAdCallback;
import app.admodel.AdError;
import app.admodel.AdInfo;

public class NativeAdShowListener implements NativeAdCallback {
    public final NativeAdCache manager;
    public final Activity activity;

    public NativeAdShowListener(NativeAdCache manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Context context, View view, AdInfo info) {
        manager.loadTime = System.currentTimeMillis();
        if (view != null) {
            manager.adView = view;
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
        // Every child of the view's parent is removed, not only the ad view.
        if (manager.adView != null) {
            ViewGroup parent = (ViewGroup) manager.adView.getParent();
            if (parent != null) parent.removeAllViews();
        }
        if (activity instanceof Activity) {
            if (manager.ad != null) {
                manager.ad.destroy(activity);
                manager.ad = null;
            }
            if (manager.nextAd != null) {
                manager.nextAd.destroy(activity);
                manager.nextAd = null;
            }
            manager.adView = null;
            manager.nextAdView = null;
            NativeAdCache.instance = null;
        }
    }
}
