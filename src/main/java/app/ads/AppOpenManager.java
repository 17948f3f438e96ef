/*
 * Holds one app-open ad in a lazily created, process-wide singleton. showAdIfAvailable shows the
 * held ad only when its full-screen part reports loaded, and otherwise reports false at once.
 * Either way, the wrapped callback passes the result to the caller and then clears loadTime.
 * release tears the ad down and drops it, so another ad must be assigned before the next show.
 */
package app.ads;

import android.app.Activity;

import java.util.Objects;

import app.adformat.AdPresenter;
import app.adformat.FullScreenContentAd;
import go.InterstitialAd;

public class AppOpenManager {
    public static AppOpenManager instance;

    public synchronized static AppOpenManager getInstance() {
        if (instance == null) {
            instance = new AppOpenManager();
        }
        return instance;
    }

    public InterstitialAd ad;
    public long loadTime = 0;
    public long lastShowTime;
    public boolean showing;

    /**
     * Destroys the presenter with the given activity, clears the ad's request and callback, and
     * then drops the ad. It does nothing when no ad is held.
     */
    public void release(Activity activity) {
        if (ad != null) {
            AdPresenter presenter = ad.fullScreenAd;
            if (presenter != null) presenter.destroy(activity);
            ad.request = null;
            ad.callback = null;
            ad = null;
        }
    }

    public void showAdIfAvailable(final Activity activity, final FullScreenContentAd.ShowCallback callback) {
        if (ad != null) {
            // showing is set as soon as the ad reports loaded, before it is known whether the show
            // succeeds.
            if (ad.isLoaded()) showing = true;
            FullScreenContentAd.ShowCallback showCallback = new FullScreenContentAd.ShowCallback() {
                @Override
                public void onResult(boolean shown) {
                    if (shown) {
                        Objects.requireNonNull(AppOpenManager.this);
                    }
                    FullScreenContentAd.ShowCallback forwarded = callback;
                    if (forwarded != null) forwarded.onResult(shown);
                    loadTime = 0;
                }
            };
            FullScreenContentAd fullScreenAd = ad.fullScreenAd;
            if (fullScreenAd != null && fullScreenAd.isLoaded()) {
                ad.fullScreenAd.show(activity, showCallback);
            } else {
                showCallback.onResult(false);
            }
        }
    }
}
