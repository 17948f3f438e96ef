/*
 * Wraps a BannerView for mediation. loadAd checks its arguments, then creates the view for the
 * numeric slot id taken from the request's AdData. It attaches a listener that forwards load,
 * no-fill, show and click events to the mediation listener, and then starts loading. The loaded
 * BannerView itself is handed to onAdLoaded. destroy detaches the listener and releases the view,
 * and getKey ties the adapter's identity to the slot id.
 */
package app.ads.vk;

import android.app.Activity;
import android.content.Context;

import adsutil.AdUtils;
import adviews.BannerView;
import io.AdAdapter;
import io.AdPresenter;
import media.MediaError;
import mediation.AdData;
import mediation.AdError;
import mediation.AdInfo;
import mediation.AdRequest;
import tracking.AppLogger;
import vksdk.AdErrorCode;

/**
 * VkBannerAdapter
 *
 */
public class VkBannerAdapter extends AdAdapter {
    /**
     * Set only by loadAd and cleared by destroy, so it is null before a load and after destroy.
     */
    public BannerView bannerView;
    public String slotId;
    public AdData adData;

    @Override
    public String getKey() {
        // slotId is null until loadAd sets it, so a key taken before loading is built without a
        // real slot id.
        return new StringBuilder("VKBanner@").append(formatId(slotId)).toString();
    }

    @Override
    public void destroy(Activity activity) {
        try {
            if (bannerView != null) {
                // The listener is cleared first so that a view being torn down cannot forward
                // callbacks to the mediation listener.
                bannerView.setListener(null);
                bannerView.destroy();
                bannerView = null;
            }
            AppLogger logger = AppLogger.getInstance();
            activity.getApplicationContext();
            logger.log("VKBanner:destroy");
        } catch (Throwable e) {
            AppLogger logger = AppLogger.getInstance();
            activity.getApplicationContext();
            logger.logThrowable(e);
        }
    }

    @Override
    public void loadAd(final Activity activity, AdRequest adRequest,
        final AdPresenter.AdEventListener listener) {
        AppLogger.getInstance().log("VKBanner:load");
        // A null listener is a caller error and throws. When a listener exists, a null activity or
        // missing AdData is reported to it as a load failure instead.
        if (activity == null || adRequest.adData == null || listener == null) {
            if (listener == null) {
                throw new IllegalArgumentException(
                    "VKBanner:Please check MediationListener is right.");
            } else {
                listener.onAdLoadFailed(activity, new AdError("VKBanner:Please check params is right."));
                return;
            }
        }
        VkAdNames.markInitialized();

        adData = adRequest.adData;
        final Context context = activity.getApplicationContext();

        try {
            slotId = adData.id;
            bannerView = new BannerView(activity.getApplicationContext());
            // Auto-refresh is read from the stored flag vk_b_refresh, with true passed as the
            // fallback.
            bannerView.setRefreshAd(AdUtils.getBoolean(context, "vk_b_refresh", true));
            // The slot id must be a decimal integer string; otherwise NumberFormatException
            // reaches the catch below and becomes a load failure.
            bannerView.setSlotId(Integer.parseInt(slotId));
            bannerView.setListener(new BannerView.BannerListener() {
                /** 加载成功 */
                @Override
                public void onLoad(BannerView bannerView) {
                    if (listener != null) {
                        listener.onAdLoaded(activity, bannerView, new AdInfo(
                            "VK", "B", slotId, null));
                    }
                    AppLogger.getInstance().log("VKBanner:onLoad");
                }

                /** 该广告没有成功填充请求，因此没有广告可以显示。错误描述。 */
                @Override
                public void onNoAd(MediaError error, BannerView bannerView) {
                    if (listener != null) {
                        // The error is read as an AdErrorCode for its code and message, which are
                        // joined into the failure text after the prefix.
                        listener.onAdLoadFailed(context, new AdError(
                            "VKBanner:onNoAd errorCode:" + ((AdErrorCode) error).code + " " +
                                ((AdErrorCode) error).message));
                    }
                    AppLogger.getInstance().log(
                        "VKBanner:onNoAd errorCode:" + ((AdErrorCode) error).code + " " +
                            ((AdErrorCode) error).message);
                }

                /** 广告被打开 */
                @Override
                public void onShow(BannerView bannerView) {
                    if (listener != null) {
                        // The impression is reported on the view's show event, not when the ad
                        // loads.
                        listener.onAdImpression(context);
                    }
                    AppLogger.getInstance().log("VKBanner:onShow");
                }

                /** 用户点击baner */
                @Override
                public void onClick(BannerView bannerView) {
                    if (listener != null) {
                        listener.onAdClicked(context,
                            new AdInfo("VK", "B", slotId, null));
                    }
                    AppLogger.getInstance().log("VKBanner:onClick");
                }
            });
            // The listener is attached before load so that callbacks fired during loading reach
            // it.
            bannerView.load();
        } catch (Throwable e) {
            // Any throw while building or loading the view, including a bad slot id, is reported
            // as a load failure and logged.
            listener.onAdLoadFailed(context, new AdError("VKBanner:load exception, please check log"));
            AppLogger.getInstance().logThrowable(e);
        }
    }
}
