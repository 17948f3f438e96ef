/*
 * Keeps one interstitial ad in a lazily created singleton and runs its load, expiry and show
 * cycle. loadAd discards a shown or expired ad, and waits while a fresh ad exists or a recent
 * request is pending. Otherwise it starts a request over several ad units. That request's callback
 * stamps loadTime on load and destroys the ad once it is shown or dismissed.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import app.adcallback.AdCallback;
import app.adformat.AdPresenter;
import app.adformat.FullScreenContentAd;
import app.admodel.AdError;
import app.admodel.AdInfo;
import app.adrequest.AdRequest;
import app.adsource.AdManagerUnit;
import app.adsource.AdMobUnit;
import app.adsource.PlacementId;
import app.adtype.AdType;
import go.InterstitialAd;
import app.progress.AdConfig;
import app.rom.AdSourceFactory;
import eb.AdPlacement;
import app.speech.AdHolder;
import app.adrequest.AdLoader;

public class InterstitialAdManager {
    public static InterstitialAdManager instance;

    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public InterstitialAd ad;
    public long requestTime;
    public boolean shown;
    /**
     * Must be an AdHolder when set, because onAdShown casts it to one to reach its delegate.
     */
    public AdTypeMarker listener = null;
    public long loadTime = 0;

    public interface AdTypeMarker { }

    public void destroy(Activity activity) {
        if (ad != null) {
            AdPresenter presenter = ad.fullScreenAd;
            if (presenter != null) presenter.destroy(activity);
            ad.request = null;
            ad.callback = null;
            ad = null;
        }
    }

    /**
     * True only for a loaded ad whose age since loadTime is within the configured expiry, and an
     * expired ad is destroyed on the way. While loadTime is 0 the age equals the current epoch
     * time, which exceeds any shorter expiry.
     */
    public boolean isAdAvailable(Activity activity) {
        if (ad != null && ad.isLoaded()) {
            long now = System.currentTimeMillis();
            long elapsed = now - loadTime;
            long expired = AdConfig.getAdExpireTime(activity);
            if (elapsed > expired) {
                destroy(activity);
                return false;
            }
            return true;
        }
        return false;
    }

    public void loadAd(Activity activity) {
        if (shown) {
            destroy(activity);
            shown = false;
        }
        if (isAdAvailable(activity))
            return;

        // A requestTime of 0 means no request has been made yet. A request older than the timeout
        // is abandoned and replaced. A younger one whose ad is still held ends the call without a
        // new request.
        if (requestTime != 0) {
            long elapsed = System.currentTimeMillis() - requestTime;
            if (elapsed > AdConfig.getRequestTimeout(activity)) {
                destroy(activity);
            } else if (ad != null) return;
        }

        AdRequest request = new AdRequest(new AdCallback() {
            @Override
            public void onAdShown(Context context) {

                AdTypeMarker type = listener;
                if (type != null) {
                    AdHolder holder = (AdHolder) type;
                    if (holder.delegate != null) {
                        holder.delegate.onAdShown();
                    }
                }
                destroy(activity);
            }

            @Override
            public void onAdLoaded(Context context, AdInfo info) {
                InterstitialAdManager.this.loadTime = System.currentTimeMillis();
            }

            @Override
            public void onAdFailed(Context context, AdInfo info) {
            }

            @Override
            public void onAdDismissed(AdError error) {
                destroy(activity);
            }
        });


        // Creating the ad before loading lets a repeated loadAd see it and wait on the timeout.
        ad = new InterstitialAd();
        request.addAll(AdSourceFactory.create(activity, AdLoader.getDefault(), new AdType("AD_INTERSTITIAL"),
                new AdMobUnit(activity, "ADMOB_INTERSTITIAL_UNIT_ID_1"),
                new AdMobUnit(activity, "ADMOB_INTERSTITIAL_UNIT_ID_2"),
                new AdMobUnit(activity, "ADMOB_INTERSTITIAL_UNIT_ID_3"),
                new AdManagerUnit(activity, "AD_MANAGER_INTERSTITIAL_UNIT_ID"),
                new PlacementId(activity, "PLACEMENT_ID")
        ));
        ad.load(activity, request, false);
        requestTime = System.currentTimeMillis();
    }

    /** Shows the ad at a placement, whatever comes of it. */
    public void showAd(Activity activity, AdPlacement placement) {
        showAd(activity, success -> { });
    }

    /**
     * A loaded ad is marked shown so the next loadAd discards it, and loadTime is cleared after
     * the caller hears the result. With no ad, the callback gets false at once.
     */
    public void showAd(Activity activity, FullScreenContentAd.ShowCallback callback) {
        if (ad != null) {
            if (ad.isLoaded()) {
                shown = true;
            }
            ad.show(activity, new FullScreenContentAd.ShowCallback() {
                @Override
                public void onResult(boolean success) {
                    if (callback != null) callback.onResult(success);
                    loadTime = 0;
                }
            }, false, 0);
        } else callback.onResult(false);
    }
}
