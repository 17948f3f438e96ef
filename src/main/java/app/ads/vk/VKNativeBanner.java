/*
 * Loads one native banner ad for a numeric slot id and hands a finished view to the caller's
 * listener. loadAd checks its arguments, reads optional layout and ad-choices overrides from the
 * server extras, creates a NativeAd, attaches an anonymous listener and then starts the load. When
 * the ad arrives, onLoad builds the inner card from layout_id, wraps it in root_layout_id and
 * passes the root view to listener.onLoad. A duplicate ad or a failed build reports failure
 * instead. destroy and the view-building block lock the same instance, so destroy cannot clear
 * nativeAd while a view is being built.
 */
package app.ads.vk;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import data.NativeBannerData;
import data.NativeCardData;
import errors.AdErrorCode;
import io.AdPresenter;
import io.BannerAdLoader;
import app.listeners.AdLauncher;
import app.listeners.StringBuilderUtils;
import logging.AppLogger;
import media.MediaError;
import model.AdError;
import model.AdInfo;
import model.AdRequest;
import model.ServerData;
import util.AdUtils;
import view.NativeAd;
import widget.IconView;

import java.util.ArrayList;
import java.util.List;

import dradavia.femalefitness.womenworkout.loseweight.R;

/**
 * 原生广告横幅（VK）
 * <p>
 * Native ad banner (VK).
 */
public class VKNativeBanner extends BannerAdLoader {

    /**
     * Set by each loadAd and cleared by destroy; onLoad checks it under the lock and builds
     * nothing once it is null.
     */
    public NativeAd nativeAd;
    public ServerData serverData;
    public String spotId;
    /**
     * These are the values used when the server sends no extras. A load that has extras overwrites
     * all three, and any missing key falls back to these literal defaults rather than to the
     * current field value.
     */
    public int adChoicesPosition = 0;
    public int layout_id = R.layout.ad_native_banner;
    public int root_layout_id = R.layout.ad_native_banner_root;

    @Override
    public synchronized void destroy(Activity activity) {
        try {
            if (nativeAd != null) {
                // Detaching the listener before dropping the reference means the NativeAd no
                // longer points at the anonymous listener and the activity and listener it
                // captured. The null field also sends any later onLoad down its failure path.
                nativeAd.listener = null;
                nativeAd = null;
            }
        } catch (Throwable e) {
            AppLogger.getInstance().error(e);
        }
    }

    @Override
    public String getKey() {
        // spotId is null until loadAd has run, so before the first load the key's suffix comes
        // from describe(null).
        return StringBuilderUtils.newBuilder("VKNativeBanner@").append(describe(spotId)).toString();
    }

    @Override
    public void loadAd(final Activity activity, AdRequest adRequest, final AdPresenter.AdEventListener listener) {
        AppLogger.getInstance().info("VKNativeBanner:load");
        // A missing activity, server data or listener ends the load here. Only a null listener
        // throws, because there is then no listener to report the problem to.
        if (activity == null || adRequest.serverData == null || listener == null) {
            if (listener != null) {
                ((AdLauncher) null).launchAd("VKNativeBanner:Please check params is right.", listener, activity);
            } else {
                throw new IllegalArgumentException("VKNativeBanner:Please check MediationListener is right.");
            }
            return;
        }
        VkAdNames.ensureInit();
        try {
            serverData = adRequest.serverData;
            if (serverData.extras != null) {
                // Each key falls back to the bundled layout or to 0 when it is absent. Extras
                // without layout_id therefore reset layout_id even if an earlier load had changed
                // it.
                layout_id = serverData.extras.getInt("layout_id", R.layout.ad_native_banner);
                adChoicesPosition = serverData.extras.getInt("ad_choices_position", 0);
                root_layout_id = serverData.extras.getInt("root_layout_id", R.layout.ad_native_banner_root);
            }
            spotId = serverData.slotId;
            // The slot id must parse as an int. "123" gives slot 123, while null or "abc" throws,
            // and the catch below turns that into listener.onError.
            nativeAd = new NativeAd(Integer.parseInt(spotId), activity.getApplicationContext());
            nativeAd.config.cacheMode = 0;
            nativeAd.adChoicesPosition = adChoicesPosition;
            nativeAd.listener = new NativeAd.NativeAdShowListener() {
                @Override
                public void onLoad(NativeCardData nativeCardData, NativeAd ad) {
                    Context context = activity;
                    View view = null;
                    // Uses the same monitor as the synchronized destroy, so nativeAd cannot become
                    // null between the null check and registerView.
                    synchronized (VKNativeBanner.this) {
                        if (nativeAd != null) {
                            try {
                                // The ad data is read from the nativeAd field; the nativeCardData
                                // argument of this callback is not used.
                                NativeBannerData nativeBannerData = nativeAd.getAdData();
                                // 检查重复口径 check for duplication.
                                if (!AdUtils.isDuplicate(context, nativeBannerData.title + nativeBannerData.description)) {
                                    // The duplicate key is the title followed by the description,
                                    // so title "Run" and description "Fast" give "RunFast". A
                                    // duplicate leaves view null, and the listener then gets the
                                    // failure path.
                                    LayoutInflater layoutInflater = LayoutInflater.from(context);
                                    View adView = layoutInflater.inflate(layout_id, null);
                                    TextView textView = adView
                                            .findViewById(R.id.ad_title_textview);
                                    TextView describeView = adView
                                            .findViewById(R.id.ad_describe_textview);
                                    Button button = adView
                                            .findViewById(R.id.ad_action_button);
                                    ImageView iconImageView = adView.findViewById(
                                            R.id.ad_icon_imageview);
                                    // The layout's own icon image is hidden, and a generated
                                    // IconView sized by ad_native_banner_icon_size is added to the
                                    // icon container in its place.
                                    iconImageView.setVisibility(View.GONE);
                                    LinearLayout icon_container = adView
                                            .findViewById(R.id.ad_icon_container);
                                    icon_container.setVisibility(View.VISIBLE);

                                    textView.setText(nativeBannerData.title);
                                    describeView.setText(nativeBannerData.description);
                                    button.setText(nativeBannerData.ctaText);

                                    IconView iconView = new IconView(context);
                                    int iconSize = context.getResources().getDimensionPixelSize(R.dimen.ad_native_banner_icon_size);
                                    icon_container.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
                                    // Title, description, button and icon are registered with
                                    // nativeAd against the inner adView; the outer root layout is
                                    // not registered.
                                    List<View> contentViewList = new ArrayList<View>();
                                    contentViewList.add(textView);
                                    contentViewList.add(describeView);
                                    contentViewList.add(button);
                                    contentViewList.add(iconView);
                                    nativeAd.registerView(adView,
                                            contentViewList);

                                    // 最外层root_layout视图添加原生卡片 add a native card to out level root layout.
                                    View root_view = layoutInflater.inflate(root_layout_id, null);
                                    // view becomes non-null only after registerView has succeeded,
                                    // so an exception thrown earlier in the build leaves it null.
                                    view = root_view;
                                    LinearLayout linearLayout = root_view.findViewById(R.id.ad_native_banner_root_linearLayout);
                                    linearLayout.addView(adView);
                                }// end isDuplicate
                            } catch (Throwable e) {
                                AppLogger.getInstance().error(e);
                            }
                        }
                    }// end Synchronized
                    // The listener is called after the synchronized block ends, so listener code
                    // never runs while this instance's monitor is held.
                    if (listener != null) {
                        if (view != null) {
                            listener.onLoad(activity, view,
                                    new AdInfo("VK", "NB", spotId, null));
                            AppLogger.getInstance().info("VKNativeBanner:onLoad");
                        } else {
                            ((AdLauncher) null).launchAd("VKNativeBanner:getAdView failed", listener, activity);
                        }
                    }// end listener != null
                }

                @Override
                public void onClick(NativeAd nativeAd) {
                    AppLogger.getInstance().info("VKNativeBanner:onClick");
                    if (listener != null) {
                        // Click and show events pass the activity captured when loadAd was called.
                        listener.onClick(activity, new AdInfo("VK", "NB", spotId, null));
                    }
                }

                @Override
                public void onShow(NativeAd nativeAd) {
                    AppLogger.getInstance().info("VKNativeBanner:onShow");
                    if (listener != null) {
                        listener.onShow(activity);
                    }
                }

                @Override
                public void onVideoPlay(NativeAd ad) {
                    AppLogger.getInstance().info("VKNativeBanner:onVideoPlay");
                }

                @Override
                public void onVideoPause(NativeAd ad) {
                    AppLogger.getInstance().info("VKNativeBanner:onVideoPause");
                }

                @Override
                public void onVideoComplete(NativeAd ad) {
                    AppLogger.getInstance().info("VKNativeBanner:onVideoComplete");
                }

                @Override
                public void onNoAd(MediaError reason, NativeAd nativeAd) {
                    if (listener != null) {
                        // Code and message are read by casting the MediaError to AdErrorCode. The
                        // text is the prefix, the code, a space and the message, and the same
                        // string is logged below.
                        listener.onError(activity, new AdError(StringBuilderUtils.newBuilder("VKNativeBanner:onNoAd errorCode:")
                                .append(((AdErrorCode) reason).code).append(" ").append(((AdErrorCode) reason).message).toString()));
                    }
                    AppLogger.getInstance().info(StringBuilderUtils.newBuilder("VKNativeBanner:onNoAd errorCode:").append(((AdErrorCode) reason).code).append(" ").append(((AdErrorCode) reason).message).toString());
                }
            };
            // Loading starts only after the listener is attached, so onLoad and onNoAd are in
            // place before any result can come back.
            nativeAd.load();
        } catch (Throwable e) {
            // Reached for an unparsable slot id or any other setup exception. listener cannot be
            // null here, because a null listener already threw above.
            listener.onError(activity, new AdError("VKNativeBanner:load exception, please check log"));
            AppLogger.getInstance().error(e);
        }// end try
    }
}
