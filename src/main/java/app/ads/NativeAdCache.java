/*
 * Holds a current native ad and a preloaded next one, each with its own view and load time, in a
 * lazily created singleton. The listener classes fill these fields as loads finish. isAdAvailable
 * checks either slot for expiry. showAd promotes the next ad into the current slot once 30 seconds
 * have passed since lastShowTime, then attaches the current view to a container.
 */
package app.ads;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import go.NativeAdUnit;
import app.progress.AdConfig;

public class NativeAdCache {

    public interface CacheReadyListener {
        void onAdReady();
    }

    public static NativeAdCache instance;

    public synchronized static NativeAdCache getInstance() {
        if (instance == null) {
            instance = new NativeAdCache();
        }
        return instance;
    }

    public long requestTime;
    public long lastRequestTime;
    public long loadStartTime;
    public NativeAdUnit ad;
    public NativeAdUnit nextAd;
    public View adView;
    public View nextAdView;
    public long loadTime;
    public long nextLoadTime;
    public boolean shown;
    public long lastShowTime;
    public CacheReadyListener listener;

    /**
     * isNext picks the slot to check. An expired ad is destroyed and its slot cleared. A live ad
     * counts as available only once its view has arrived.
     */
    public boolean isAdAvailable(Activity activity, boolean isNext) {
        long now = System.currentTimeMillis();
        long expired = AdConfig.getAdExpireTime(activity);
        if (isNext) {
            if (nextAd != null) {
                long elapsed = now - nextLoadTime;
                if (elapsed > expired) {
                    nextAd.destroy(activity);
                    nextAd = null;
                    nextAdView = null;
                    nextLoadTime = 0L;
                    return false;
                }
                return nextAdView != null;
            }
            return false;
        }
        if (ad != null) {
            long elapsed = now - loadTime;
            if (elapsed > expired) {
                ad.destroy(activity);
                ad = null;
                adView = null;
                loadTime = 0L;
                return false;
            }
            return adView != null;
        }
        return false;
    }

    /** The rest page's name for showAd. */
    public boolean show(Activity activity, ViewGroup container) {
        return showAd(activity, container);
    }

    public boolean showAd(Activity activity, ViewGroup container) {
        // No ad is shown in landscape or on screens 480 pixels wide or narrower.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            return false;
        if (activity.getResources().getDisplayMetrics().widthPixels <= 480)
            return false;
        try {
            boolean needNew;
            long elapsed = System.currentTimeMillis() - lastShowTime;
            // For example, with lastShowTime still 0 the elapsed time is the whole epoch time, so
            // the first call with a ready next view promotes it.
            needNew = elapsed > 30000;
            if (needNew && nextAdView != null) {
                if (ad != null) {
                    ad.destroy(activity);
                    ad = null;
                }
                ad = nextAd;
                nextAd = null;
                adView = nextAdView;
                nextAdView = null;
                // Promotion restarts the 30 second window and carries the next ad's load time into
                // the current slot.
                lastShowTime = System.currentTimeMillis();
                loadTime = nextLoadTime;
                nextLoadTime = 0L;
            }
            if (adView != null) {
                if (!shown) {
                    lastShowTime = System.currentTimeMillis();
                }
                shown = true;
                // The view is taken from any earlier parent before it is added, because Android
                // refuses to add a view that already has a parent.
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
        return false;
    }

}
