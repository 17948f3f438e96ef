/*
 * Builds a native banner from an inflated layout. loadAd checks its arguments and reads optional
 * layout ids and an AdChoices position from the request's AdData params. It then creates a
 * NativeBannerView for the numeric slot id and starts loading. On load, the listener holds the
 * adapter's lock while it fills a card layout, binds it to the native view and registers its
 * clickable views. It then nests the card in a root layout and passes that root to the mediation
 * listener. destroy is also synchronized and nulls the view, so a load result that arrives after
 * destroy yields a load failure.
 */
package app.ads.vk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import adsutil.AdUtils;
import io.AdAdapter;
import io.AdPresenter;
import media.MediaError;
import mediation.AdData;
import mediation.AdError;
import mediation.AdInfo;
import mediation.AdRequest;
import nativedata.NativeAdInfo;
import nativeicon.AdIconView;
import nativeview.NativeBannerView;
import tracking.AppLogger;
import vksdk.AdErrorCode;
import vksdk.NativeAdBinder;
import vksdk.NativeAdWrapper;

import java.util.ArrayList;
import java.util.Objects;

import dradavia.femalefitness.womenworkout.loseweight.R;

/**
 * VkNativeBannerAdapter
 */
public class VkNativeBannerAdapter extends AdAdapter {
    /**
     * Set by loadAd and nulled by destroy; onLoad reads it under the adapter lock.
     */
    public NativeBannerView nativeAd;
    public String slotIdText;
    @Override
    public String getKey() {
        return new StringBuilder("VKNativeBanner@").append(formatId(slotIdText)).toString();
    }
    public AdData adData;
    /**
     * These three fields are the defaults used when the request carries no params. loadAd
     * overwrites all three whenever params are present.
     */
    public int adChoicesPosition = 0;
    public int layoutId = R.layout.ad_native_banner;
    public int rootLayoutId = R.layout.ad_native_banner_root;
    @Override
    public synchronized void destroy(Activity activity) {
        try {
            if (nativeAd != null) {
                nativeAd.listener = null;
                nativeAd = null;
            }
        } catch (Throwable e) {
            AppLogger.getInstance().logThrowable(e);
        }
    }
    @Override
    public void loadAd(final Activity activity, AdRequest adRequest,
        final AdPresenter.AdEventListener listener) {
        AppLogger.getInstance().log("VKNativeBanner:load");
        // A null listener throws. When a listener exists, a null activity or missing AdData is
        // reported to it as a load failure.
        if (activity == null || adRequest.adData == null ||
            listener == null) {
            if (listener == null) {
                throw new IllegalArgumentException(
                    "VKNativeBanner:Please check MediationListener is right.");
            } else {
                listener.onAdLoadFailed(activity, new AdError("VKNativeBanner:Please check params is right."));
                return;
            }
        }
        VkAdNames.markInitialized();

        try {
            adData = adRequest.adData;
            if (adData.params != null) {
                // Each key falls back to the field's default. For example, params without
                // layout_id keep R.layout.ad_native_banner.
                layoutId = adData.params.getInt("layout_id", R.layout.ad_native_banner);
                adChoicesPosition = adData.params.getInt("ad_choices_position", 0);
                rootLayoutId = adData.params.getInt("root_layout_id", R.layout.ad_native_banner_root);
            }
            slotIdText = adData.id;

            nativeAd = new NativeBannerView(Integer.parseInt(slotIdText),
                activity.getApplicationContext());
            nativeAd.settings.loadMode = 1;
            // The AdChoices position is stored on the view and later passed to registerView.
            nativeAd.adChoicesPlacement = adChoicesPosition;
            nativeAd.listener = new NativeBannerView.NativeBannerAdListener() {
                /** 加载成功 */
                @Override
                public void onLoad(NativeAdInfo nativeStaticAd, NativeBannerView nativeStaticAdView) {
                    View rootView = null;
                    // Locking the adapter makes this block exclusive with destroy, so nativeAd
                    // cannot be nulled while the layout is being built.
                    synchronized (VkNativeBannerAdapter.this) {
                        if (nativeAd != null) {
                            try {
                                NativeAdWrapper adWrapper = nativeAd.adWrapper;
                                // With no wrapper, data is null and the title access below throws
                                // into the catch. That leaves rootView null, which is reported as
                                // getAdView failed.
                                NativeAdInfo data = adWrapper == null ? null : adWrapper.getAdInfo();
                                // ads whose text is filtered are not shown
                                if (!AdUtils.isFiltered(activity, data.title + data.description)) {
                                    View cardNativeView = LayoutInflater.from(activity).inflate(layoutId, null);
                                    TextView adTitleTextView =
                                        cardNativeView.findViewById(R.id.ad_title_textview);
                                    TextView adDescribeTextView =
                                        cardNativeView.findViewById(R.id.ad_describe_textview);
                                    Button adActionButton = cardNativeView.findViewById(R.id.ad_action_button);
                                    final ImageView adIconImageView =
                                        cardNativeView.findViewById(R.id.ad_icon_imageview);
                                    LinearLayout adIconMediaLayout =
                                        cardNativeView.findViewById(R.id.ad_icon_container);
                                    // The static icon image is hidden and its container shown,
                                    // because the icon is drawn by the AdIconView added below.
                                    adIconImageView.setVisibility(View.GONE);
                                    adIconMediaLayout.setVisibility(View.VISIBLE);

                                    adTitleTextView.setText(data.title);
                                    adDescribeTextView.setText(data.description);
                                    adActionButton.setText(data.callToAction);
                                    AdIconView adIconView = new AdIconView(activity);
                                    // The icon view is square, using ad_native_banner_icon_size
                                    // for both its width and height.
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        activity.getResources()
                                            .getDimensionPixelSize(R.dimen.ad_native_banner_icon_size),
                                        activity.getResources()
                                            .getDimensionPixelSize(R.dimen.ad_native_banner_icon_size));

                                    adIconMediaLayout.addView(adIconView, layoutParams);
                                    // Only these four views are passed to registerView as click
                                    // targets.
                                    ArrayList<View> clickViews = new ArrayList<View>();
                                    clickViews.add(adTitleTextView);
                                    clickViews.add(adDescribeTextView);
                                    clickViews.add(adActionButton);
                                    clickViews.add(adIconView);
                                    // nativeAd is copied to a local and null-checked so that bind
                                    // and registration both use the same reference.
                                    NativeBannerView bannerView = nativeAd;
                                    Objects.requireNonNull(bannerView);
                                    // The card is bound to the view before registration, and
                                    // registration is skipped when the view has no wrapper.
                                    NativeAdBinder
                                        .bind(cardNativeView, bannerView);
                                    NativeAdWrapper passBackAd = bannerView.adWrapper;
                                    if (passBackAd != null) {
                                        passBackAd.registerView(cardNativeView, clickViews,
                                            bannerView.adChoicesPlacement);
                                    }
                                    // The card is nested in the root layout's container, and that
                                    // root, not the card, is what reaches onAdLoaded.
                                    rootView = LayoutInflater.from(activity).inflate(rootLayoutId, null);
                                    LinearLayout adContentContainer =
                                        rootView.findViewById(R.id.ad_native_banner_root_linearLayout);
                                    adContentContainer.addView(cardNativeView);
                                }
                            } catch (Throwable e) {
                                // Any failure while building the layout leaves rootView null, so
                                // it is reported as a load failure below.
                                AppLogger.getInstance().logThrowable(e);
                            }
                        }
                    }
                    // Reporting happens after the lock is released. A null rootView covers
                    // filtered text, a destroyed adapter and a build error, and all three are
                    // reported as getAdView failed.
                    if (listener != null) {
                        if (rootView != null) {
                            listener.onAdLoaded(activity, rootView, new AdInfo(
                                "VK", "NB", slotIdText, null));
                            AppLogger.getInstance().log("VKNativeBanner:onLoad");
                        } else {
                            listener.onAdLoadFailed(activity, new AdError("VKNativeBanner:getAdView failed"));
                        }
                    }
                }

                /** 该广告没有成功填充请求，因此没有广告可以显示。错误描述。 */
                @Override
                public void onNoAd(MediaError reason, NativeBannerView nativeAd) {
                    if (listener != null) {
                        // The error is read as an AdErrorCode, and its code and message are joined
                        // into the failure text.
                        listener.onAdLoadFailed(activity, new AdError(
                            "VKNativeBanner:onNoAd errorCode:" + ((AdErrorCode) reason).code + " " +
                                ((AdErrorCode) reason).message));
                    }
                    AppLogger.getInstance().log(
                        "VKNativeBanner:onNoAd errorCode:" + ((AdErrorCode) reason).code + " " +
                            ((AdErrorCode) reason).message);
                }

                /** 用户点击广告。 */
                @Override
                public void onClick(NativeBannerView nativeAd) {
                    AppLogger.getInstance().log("VKNativeBanner:onClick");
                    if (listener != null) {
                        listener.onAdClicked(activity,
                            new AdInfo("VK", "NB", slotIdText, null));
                    }
                }

                /** 广告被打开 */
                @Override
                public void onShow(NativeBannerView nativeAd) {
                    AppLogger.getInstance().log("VKNativeBanner:onShow");
                    if (listener != null) {
                        // The impression is counted on the view's show event, not on load.
                        listener.onAdImpression(activity);
                    }
                }
            };
            nativeAd.load();
        } catch (Throwable e) {
            // A non-numeric slot id, or any throw during setup, becomes a load failure.
            listener.onAdLoadFailed(activity, new AdError("VKNativeBanner:load exception, please check log"));
            AppLogger.getInstance().logThrowable(e);
        }
    }
}
