/*
 * Implements the interstitial manager's marker interface and carries a public, reassignable
 * delegate; this class itself never calls onAdShown.
 */
package app.speech;

import app.ads.InterstitialAdManager;

/** A listener the interstitial manager holds: told, through its delegate, that the ad was shown. */
public class AdHolder implements InterstitialAdManager.AdTypeMarker {
    public Delegate delegate;

    public AdHolder(Delegate delegate) {
        this.delegate = delegate;
    }

    public interface Delegate {
        void onAdShown();
    }
}
