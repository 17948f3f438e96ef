package app.adformat;

import android.app.Activity;
import android.content.Context;

import mediation.AdRequest;

/**
 * Stands for the ad library's loader of one network's ad (not served): the mediation (go.NativeCardAd) makes the one
 * its config names, has it load and tell its listener, and tells it of each event for the network's own reports,
 * which this stand-in keeps none of.
 */
public abstract class AdLoader implements AdPresenter {
    public abstract void load(Activity activity, AdRequest config, AdPresenter.AdEventListener listener);

    public void notifyLoadStarted(Context context) {
    }

    public void notifyLoaded(Context context) {
    }

    public void notifyLoadFailed(Context context, String error) {
    }

    public void notifyClicked(Context context) {
    }

    public void notifyImpression(Context context) {
    }
}
