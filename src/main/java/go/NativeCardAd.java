/*
 * Loads one native card ad by trying a list of request configs in order: load() stores the
 * caller's listener and the request list and resets the index, then requestAd() creates a loader
 * class named by each config through reflection. The shared adListener bridge relays loader events
 * to the caller and, on a failed load, moves to the next config. The chain ends when configs run
 * out, shouldStopLoading is true, or a loader cannot be created; each of these ends reports an
 * error and clears listener and activity.
 */
package go;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import logging.AppLogger;
import app.admodel.AdError;
import app.admodel.AdInfo;
import mediation.AdRequest;
import app.adformat.AdLoader;
import app.adformat.AdPresenter;
import app.adcallback.AdCallback2;
import app.adcallback.AdListener;
import app.network.MemoryMonitor;

public class NativeCardAd extends BaseNativeCardAd {
    /**
     * The loader for the current request; requestAd destroys it before making the next, so only
     * one is held at a time.
     */
    public AdLoader adInstance;
    /**
     * Set to null on every terminal error, so events that arrive later are not passed to the
     * caller.
     */
    public AdListener listener;
    public Activity activity;
    /**
     * Given to every loader; it notifies the current loader before telling the caller's listener.
     */
    public AdPresenter.AdEventListener adListener = new AdPresenter.AdEventListener() {
        @Override
        public void onAdClicked(Context context, AdInfo shortNativeObject) {
            if (adInstance != null) {
                adInstance.notifyClicked(context);
            }
            if (listener != null) {
                markDelivered();
                // The caller gets the info object without its raw ad reference.
                shortNativeObject.rawAd = null;
                listener.onAdClicked(context, shortNativeObject);
            }
            handleClick(context);
        }

        @Override
        public void onAdLoadFailed(Context context, AdError error) {
            // The next config is tried after each failure; once nextRequest returns null,
            // requestAd reports the final error.
            AppLogger.getInstance().log(error.toString());
            if (adInstance != null) {
                adInstance.notifyLoadFailed(context, error.toString());
            }
            // Fall through to the next configured request
            requestAd(nextRequest());
        }

        @Override
        public boolean isActive() {
            // Always reports active, so loaders never see this bridge as detached.
            return true;
        }

        @Override
        public void onAdLoaded(Context context, View nativeObject, AdInfo shortNativeObject) {
            if (adInstance != null) {
                adInstance.notifyLoaded(context);
            }
            if (listener != null) {
                markDelivered();
                shortNativeObject.rawAd = null;
                listener.onAdLoaded(context, nativeObject, shortNativeObject);
            }
        }

        @Override
        public void onAdImpression(Context context) {
            if (adInstance != null) {
                adInstance.notifyImpression(context);
            }
        }

        @Override
        public void onAdClosed(Context context) {
        }
    };

    // Returns the next request config, or null once all of them were tried.
    public final AdRequest nextRequest() {
        // With three configs, successive calls return entries 0, 1 and 2 and then null, because
        // requestIndex stops rising at the list size.
        AdRequest adRequest = null;
        if (requestList != null && requestList.size() > 0 && requestIndex < requestList.size()) {
            adRequest = (AdRequest) requestList.get(requestIndex);
            requestIndex++;
        }
        return adRequest;
    }

    /**
     * The request must carry a non-null AdListener callback or an IllegalArgumentException is
     * thrown; requestIndex is reset so each call restarts the chain from the first config.
     */
    public void load(Activity context, adrequest.AdRequest request, boolean isAutoRefresh) {
        activity = context;
        Context applicationContext = context.getApplicationContext();
        autoRefresh = isAutoRefresh;
        adName = "";
        AdCallback2 l = request.callback;
        if (l == null) {
            throw new IllegalArgumentException("NativeCardAD:requestList.getADListener() == null, please check.");
        }
        if (l instanceof AdListener) {
            requestIndex = 0;
            listener = (AdListener) l;
            requestList = request;
            // Low memory ends the load before any loader is created.
            if (MemoryMonitor.getInstance().isLowMemory(applicationContext)) {
                AdError e = new AdError("Free RAM Low, can't load ads.");
                if (listener != null) {
                    listener.onAdError(e);
                }
                listener = null;
                activity = null;
                return;
            }

            requestAd(nextRequest());
            return;
        }
        throw new IllegalArgumentException("NativeCardAD:requestList.getADListener() type error, please check.");
    }

    // Instantiates the ad class named by the request and starts loading it.
    public final void requestAd(AdRequest r) {
        // Every terminal error clears activity, so a request made after one cannot load anything.
        if (activity == null) {
            AdError e = new AdError("Context/Activity == null");
            if (listener != null) {
                listener.onAdError(e);
            }
            listener = null;
            activity = null;
            return;
        }
        Context applicationContext = activity.getApplicationContext();
        AdCallback2 listener;
        // A null request means every config was tried.
        if (r == null || shouldStopLoading(applicationContext)) {
            AdError e;
            e = new AdError("load all request, but no ads return");
            listener = this.listener;
            if (listener != null) {
                listener.onAdError(e);
            }
            this.listener = null;
            activity = null;
        } else if (r.className != null) {
            try {
                if (adInstance != null) {
                    adInstance.destroy(activity);
                }
                // The class needs a public no-argument constructor; a missing class or one that is
                // not an AdLoader is caught below and ends the chain without trying later configs.
                adInstance = (AdLoader) Class.forName(r.className).newInstance();
                adInstance.load(activity, r, adListener);
                if (adInstance != null) {
                    adInstance.notifyLoadStarted(applicationContext);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                AdError e = new AdError("ad type or ad request config set error, please check.");
                if (this.listener != null) {
                    this.listener.onAdError(e);
                }
                this.listener = null;
                activity = null;
            }
        }
    }


}
