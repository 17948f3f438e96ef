/*
 * Manages a single native ad and its view through a lazily created singleton. loadAd skips narrow
 * screens and keeps a live ad. It drops an expired ad or one whose request passed the timeout,
 * then starts a new request whose callback stores the arriving view and tells the listener. showAd
 * attaches that view to a container. Dismissal detaches it and destroy clears the singleton, so
 * the next getInstance call builds a fresh manager.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.adcallback.NativeAdCallback;
import app.admodel.AdError;
import app.admodel.AdInfo;
import app.adrequest.AdRequest;
import go.NativeAdUnit;
import app.progress.AdConfig;
import app.adrequest.AdLoader;

public class NativeAdManager {
    public static NativeAdManager instance;
    public synchronized static NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    public long requestTime;
    public NativeAdUnit ad;
    public View adView;
    public long loadTime;
    public boolean shown;
    public long firstShowTime;
    public NativeAdListener listener;

    /**
     * Also nulls the static instance. Callers holding the old reference keep a detached object
     * while getInstance makes a new one.
     */
    public void destroy(Activity activity) {
        if (ad != null) {
            ad.destroy(activity);
            ad = null;
        }
        adView = null;
        instance = null;
    }
    /**
     * Synchronized on this instance, so two calls cannot both pass the checks and start
     * overlapping requests.
     */
    public synchronized void loadAd(Activity activity) {
        if (activity.getResources().getDisplayMetrics().widthPixels <= 480) return;
        long now = System.currentTimeMillis();
        long expired = AdConfig.getAdExpireTime(activity);
        if (ad != null) {
            long elapsed = now - loadTime;
            // An ad that has a view is kept while its age since loadTime is within the expiry.
            // Past that it is destroyed and a new load follows.
            if (adView != null && elapsed > expired) {
                ad.destroy(activity);
                ad = null;
                adView = null;
                loadTime = 0;
            } else if (adView != null) return;
        }
        // An ad still without a view is a pending request. It is waited on until the request
        // timeout passes, then destroyed and replaced. With requestTime 0, any existing ad also
        // ends the call.
        if (requestTime != 0) {
            long elapsed = System.currentTimeMillis() - requestTime;
            if (elapsed > AdConfig.getRequestTimeout(activity)) {
                if (ad != null) {
                    ad.destroy(activity);
                    ad = null;
                    adView = null;
                    loadTime = 0;
                }
            } else if (ad != null) return;
        } else if (ad != null) return;
        AdRequest request = new AdRequest(new NativeAdCallback() {
            @Override
            public void onAdLoaded(Context context, View view, AdInfo info) {
                // loadTime is stamped even when the view is null, but the listener is told only
                // when a view arrives.
                loadTime = System.currentTimeMillis();
                if (view != null) {
                    adView = view;
                    if (listener != null) {
                        listener.onAdReady();
                    }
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
                if (adView != null) {
                    ViewGroup parent = (ViewGroup) adView.getParent();
                    if (parent != null) parent.removeAllViews();
                }
                if (activity instanceof Activity) {
                    destroy(activity);
                }
            }
        });
        ad = new NativeAdUnit();
        AdLoader.prepare(activity, request);
        ad.load(activity, request);
        System.currentTimeMillis();
        requestTime = System.currentTimeMillis();
    }
    public boolean showAd(Activity activity, ViewGroup container) {
        // Uses the same 480 pixel width limit as loadAd, so a narrow screen returns false.
        if (activity.getResources().getDisplayMetrics().widthPixels > 480) {
            try {
                long e = System.currentTimeMillis() - firstShowTime;
                if (e < 30000L) {
                } else if (e == 30000L) {

                } else {

                }
                if (adView != null) {
                    // firstShowTime records only the first show on this instance, and later shows
                    // leave it unchanged.
                    if (!shown) {
                        firstShowTime = System.currentTimeMillis();
                    }
                    shown = true;
                    container.removeAllViews();
                    ViewGroup parent = (ViewGroup) adView.getParent();
                    if (parent != null) {
                        parent.removeAllViews();
                    }
                    container.addView(adView);
                    loadTime = 0L;
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    public interface NativeAdListener {
        void onAdReady();
    }

}
