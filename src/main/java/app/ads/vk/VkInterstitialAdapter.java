/*
 * Adapts an InterstitialView full-screen ad to mediation. loadAd checks its arguments and refuses
 * to load while DebugFlags reports the activity muted. It then creates the view for the numeric
 * slot id and attaches a listener before loading. The listener sets the loaded flag on success and
 * forwards no-fill, display, click and dismiss events. show, destroy and isAdLoaded are
 * synchronized on the adapter, and show only displays the ad when the view exists and loaded is
 * set, bracketing it with NetworkHelper's showing and hidden notices.
 */
package app.ads.vk;

import android.app.Activity;

import adviews.InterstitialView;
import io.AdPresenter;
import io.FullScreenContentAd;
import media.MediaError;
import mediation.AdData;
import mediation.AdError;
import mediation.AdInfo;
import mediation.AdRequest;
import network.NetworkHelper;
import settings.DebugFlags;
import tracking.AppLogger;
import vksdk.AdErrorCode;

/**
 * VkInterstitialAdapter
 */
public class VkInterstitialAdapter extends FullScreenContentAd {
    /**
     * Set true by onLoad and not reset anywhere here. Together with a non-null interstitial, it
     * gates both show and isAdLoaded.
     */
    public boolean loaded = false;
    public InterstitialView interstitial;
    public String slotIdText;
    @Override
    public String getKey() {
        return new StringBuilder("VKInterstitial@").append(formatId(slotIdText)).toString();
    }
    @Override
    public synchronized void show(Activity activity, ShowCallback callback) {
        Throwable error = null;
        boolean shown = false;
        try {
            if (interstitial != null && loaded) {
                NetworkHelper.getInstance().onAdShowing(activity);
                interstitial.show();
                shown = true;
            }
        } catch (Throwable e) {
            error = e;
        }
        if (error != null) {
            error.printStackTrace();
            NetworkHelper.getInstance().onAdHidden(activity);
        }
        if (callback != null) {
            callback.onResult(shown);
        }

    }
    @Override
    public synchronized void destroy(Activity activity) {
        try {
            if (interstitial != null) {
                // The listener is cleared before destroy so that teardown forwards no events.
                interstitial.listener = null;
                interstitial.destroy();
                interstitial = null;
            }
            AppLogger.getInstance().log("VKInterstitial:destroy");
        } catch (Throwable e) {
            AppLogger.getInstance().logThrowable(e);
        }
    }
    @Override
    public void loadAd(final Activity activity, AdRequest adRequest,
        final AdPresenter.AdEventListener listener) {
        AppLogger.getInstance().log("VKInterstitial:load");

        if (activity == null || adRequest.adData == null ||
            listener == null) {
            if (listener == null) {
                throw new IllegalArgumentException(
                    "VKInterstitial:Please check MediationListener is right.");
            } else {
                listener.onAdLoadFailed(activity, new AdError("VKInterstitial:Please check params is right."));
                return;
            }
        }


        // While DebugFlags.isMuted is true for the activity, the load is refused and reported as a
        // load failure.
        if (DebugFlags.isMuted(activity)) {
            listener.onAdLoadFailed(activity, new AdError("VKInterstitial:not support mute!"));
            return;
        }


        VkAdNames.markInitialized();
        AdData adData = adRequest.adData;
        try {
            slotIdText = adData.id;


            interstitial =
                new InterstitialView(Integer.parseInt(slotIdText), activity.getApplicationContext());
            InterstitialView.InterstitialListener listen = new InterstitialView.InterstitialListener() {
                /** 加载成功 */
                @Override
                public void onLoad(InterstitialView Interstitial) {
                    if (listener != null) {
                        // loaded is set before onAdLoaded, so a caller that checks isAdLoaded
                        // inside that callback already sees true.
                        loaded = true;
                        // No view is passed, because this ad is displayed later through show
                        // rather than placed in a layout.
                        listener.onAdLoaded(activity, null, new AdInfo(
                            "VK", "I", slotIdText, null));
                    }
                    AppLogger.getInstance().log("VKInterstitial:onLoad");
                }

                /** 该广告没有成功填充请求，因此没有广告可以显示。错误描述。 */
                @Override
                public void onNoAd(MediaError reason, InterstitialView interstitial) {
                    if (listener != null) {
                        listener.onAdLoadFailed(activity, new AdError(
                            "VKInterstitial:onNoAd errorCode:" + ((AdErrorCode) reason).code + " " +
                                ((AdErrorCode) reason).message));
                    }
                    AppLogger.getInstance().log(
                        "VKInterstitial:onNoAd errorCode:" + ((AdErrorCode) reason).code + " " +
                            ((AdErrorCode) reason).message);
                }

                /** 广告被打开 */
                @Override
                public void onDisplay(InterstitialView interstitial) {
                    AppLogger.getInstance().log("VKInterstitial:onDisplay");
                    if (listener != null) {
                        listener.onAdImpression(activity);
                    }
                }

                /** 视频播放完毕 */
                @Override
                public void onVideoCompleted(InterstitialView interstitial) {
                    AppLogger.getInstance().log("VKInterstitial:onVideoCompleted");
                }

                /** 用户点击广告。 */
                @Override
                public void onClick(InterstitialView interstitial) {
                    if (listener != null) {
                        listener.onAdClicked(activity,
                            new AdInfo("VK", "I", slotIdText, null));
                    }
                    AppLogger.getInstance().log("VKInterstitial:onClick");
                }

                /** 插页式广告被关闭 */
                @Override
                public void onDismiss(InterstitialView interstitial) {
                    // Pairs with onAdShowing in show. The hidden notice is sent before onAdClosed.
                    NetworkHelper.getInstance().onAdHidden(activity);
                    if (listener != null) {
                        listener.onAdClosed(activity);
                    }
                    AppLogger.getInstance().log("VKInterstitial:onDismiss");
                }
            };
            // The listener is attached before load so that load results reach it.
            interstitial.listener = listen;
            interstitial.load();
        } catch (Throwable e) {
            // Failures during setup, such as a non-numeric slot id, become a load failure instead
            // of propagating.
            listener.onAdLoadFailed(activity, new AdError("VKInterstitial:load exception, please check log"));
            AppLogger.getInstance().logThrowable(e);
        }
    }
    @Override
    public synchronized boolean isAdLoaded() {
        // This is the same condition show checks, so true here means show will try to display the
        // ad.
        return interstitial != null && loaded;
    }


}
