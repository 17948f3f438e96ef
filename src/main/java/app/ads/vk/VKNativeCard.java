/*
 * Loads one native card ad for a numeric slot id and, when the caller can show it, builds a card
 * view with title, description, call-to-action, icon and media area. loadAd checks its arguments,
 * applies layout, ad-choices and video-ban overrides from the server extras, attaches an anonymous
 * listener to a new NativeAd and starts it. On load, the listener asks listener.canShow(). If it
 * can, getAdView builds and registers the view; if not, the caller is told of the load with a null
 * view. getAdView and destroy share this instance's lock, so destroy cannot clear nativeAd during
 * a build.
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

import data.NativeCardData;
import errors.AdErrorCode;
import io.AdLoader;
import io.AdPresenter;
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
import widget.CardDescriptor;
import widget.IconView;

import java.util.ArrayList;
import java.util.List;

import dradavia.femalefitness.womenworkout.loseweight.R;

public class VKNativeCard extends AdLoader {

    public NativeAd nativeAd;
    public ServerData serverData;
    /**
     * When true, getAdView refuses video ads. It keeps its value across loads unless the extras
     * carry ban_video.
     */
    public boolean banVideo = false;
    public String spotId;
    public int adChoicesPosition = 0;
    public int layout_id = R.layout.ad_native_card;

    @Override
    public synchronized void destroy(Activity activity) {
        try {
            if (nativeAd != null) {
                nativeAd.listener = null;
                // Once this is null, getAdView returns null, and a later load callback takes the
                // "getAdView failed" path.
                nativeAd = null;
            }
        } catch (Throwable e) {
            AppLogger.getInstance().error(e);
        }
    }

    @Override
    public String getKey() {
        // spotId is null before the first loadAd, so the suffix then comes from describe(null).
        return StringBuilderUtils.newBuilder("VKNativeCard@").append(describe(spotId)).toString();
    }

    @Override
    public void loadAd(final Activity activity, AdRequest adRequest, final AdPresenter.AdEventListener listener) {
        AppLogger.getInstance().info("VKNativeCard:load");
        // A missing activity, server data or listener stops the load here; only the no-listener
        // case throws.
        if (activity == null || adRequest.serverData == null || listener == null) {
            if (listener != null) {
                ((AdLauncher) null).launchAd("VKNativeCard:Please check params is right.", listener, activity);
            } else {
                throw new IllegalArgumentException("VKNativeCard:Please check MediationListener is right.");
            }
            return;
        }
        VkAdNames.ensureInit();
        // The application context is used for click, show and load-exception events and for the
        // views getAdView creates, while inflation uses the activity.
        final Context context = activity.getApplicationContext();
        try {
            serverData = adRequest.serverData;
            if (serverData.extras != null) {
                layout_id = serverData.extras.getInt("layout_id", R.layout.ad_native_card);
                adChoicesPosition = serverData.extras.getInt("ad_choices_position", 0);
                // ban_video defaults to the current banVideo. The other two keys default to fixed
                // values, the bundled layout and 0.
                banVideo = serverData.extras.getBoolean("ban_video", banVideo);
            }
            spotId = serverData.slotId;
            // spotId must parse as an int. A null or non-numeric id throws and is reported by the
            // catch below.
            nativeAd = new NativeAd(Integer.parseInt(spotId), context);
            nativeAd.config.cacheMode = 0;
            nativeAd.adChoicesPosition = adChoicesPosition;
            nativeAd.listener = new NativeAd.NativeAdShowListener() {
                @Override
                public void onLoad(NativeCardData nativeCardData, NativeAd nativeAd) {
                    AppLogger.getInstance().info("VKNativeCard:onLoad");
                    if (listener != null) {
                        View view = null;
                        // If the caller cannot show the ad now, no view is built or registered,
                        // and onLoad receives a null view.
                        if (listener.canShow()) {
                            // getAdView returns null for a destroyed loader, missing data, a
                            // duplicate, a refused video or any exception during the build.
                            view = getAdView(activity, layout_id);
                            if (view != null) {
                                listener.onLoad(activity, view, getAdInfo());
                            } else {
                                ((AdLauncher) null).launchAd("VKNativeCard:getAdView failed", listener, activity);
                            }
                        } else {
                            listener.onLoad(activity, null, getAdInfo());
                        }
                    }
                }

                @Override
                public void onClick(NativeAd nativeAd) {
                    AppLogger.getInstance().info("VKNativeCard:onClick");
                    if (listener != null) {
                        // Click and show events pass the application context, whereas load and
                        // error events pass the activity.
                        listener.onClick(context, getAdInfo());
                    }
                }

                @Override
                public void onShow(NativeAd nativeAd) {
                    AppLogger.getInstance().info("VKNativeCard:onShow");
                    if (listener != null) {
                        listener.onShow(context);
                    }
                }

                @Override
                public void onVideoPlay(NativeAd ad) {
                    AppLogger.getInstance().info("VKNativeCard:onVideoPlay");
                }

                @Override
                public void onVideoPause(NativeAd ad) {
                    AppLogger.getInstance().info("VKNativeCard:onVideoPause");
                }

                @Override
                public void onVideoComplete(NativeAd ad) {
                    AppLogger.getInstance().info("VKNativeCard:onVideoComplete");
                }

                @Override
                public void onNoAd(MediaError reason, NativeAd nativeAd) {
                    if (listener != null) {
                        // The error text is the prefix, then code, a space and message, both read
                        // by casting the MediaError to AdErrorCode; the same string is logged.
                        listener.onError(activity, new AdError(StringBuilderUtils.newBuilder("VKNativeCard:onNoAd errorCode:")
                                .append(((AdErrorCode) reason).code).append(" ").append(((AdErrorCode) reason).message).toString()));
                    }
                    AppLogger.getInstance().info(StringBuilderUtils.newBuilder("VKNativeCard:onNoAd errorCode:").append(((AdErrorCode) reason).code).append(" ").append(((AdErrorCode) reason).message).toString());
                }
            };
            // The listener is attached before load is called, so every callback target exists
            // before any result can arrive.
            nativeAd.load();

        } catch (Throwable e) {
            // listener is non-null here, since a null listener threw during argument checking.
            listener.onError(context, new AdError("VKNativeCard:load exception, please check log"));
            AppLogger.getInstance().error(e);
        }// end try
    }

    /**
     * Synchronized on the same monitor as destroy, so nativeAd stays set for the whole build. The
     * layout_id parameter shadows the field of the same name.
     */
    private synchronized View getAdView(Activity activity, int layout_id) {
        View view = null;
        Context context = activity.getApplicationContext();
        AppLogger.getInstance().info("VKNativeCard:getAdView");
        if (nativeAd != null) {
            try {
                NativeCardData nativeCardData = nativeAd.getAdData();
                // Three filters guard the build. First, null data stops it. Next, the duplicate
                // key is title plus description. Last, the video check groups as !videoAd ||
                // (!banVideo && !isBlocked), so a non-video ad always passes, and a video ad
                // passes only when banVideo is false and AdUtils.isBlocked returns false.
                if (nativeCardData != null) {
                    // 检查重复口径 check for duplication.
                    if (!AdUtils.isDuplicate(context, nativeCardData.title + nativeCardData.description)) {
                        // check for block video.
                        if (!nativeCardData.videoAd || !banVideo && !AdUtils.isBlocked(context)) {
                            LayoutInflater layoutInflater = LayoutInflater.from(activity);
                            View adView = layoutInflater.inflate(layout_id, null);
                            TextView titleView = adView
                                    .findViewById(R.id.ad_title_textview);
                            TextView describeView = adView
                                    .findViewById(R.id.ad_describe_textview);
                            Button actionButton = adView
                                    .findViewById(R.id.ad_action_button);
                            ImageView iconImageView = adView.findViewById(
                                    R.id.ad_icon_imageview);
                            // The layout's icon image is hidden and an IconView sized by
                            // ad_native_banner_icon_size is added in its place.
                            iconImageView.setVisibility(View.GONE);
                            LinearLayout icon_container = adView
                                    .findViewById(R.id.ad_icon_container);
                            icon_container.setVisibility(View.VISIBLE);
                            IconView iconView = new IconView(context);
                            int iconSize = context.getResources().getDimensionPixelSize(R.dimen.ad_native_banner_icon_size);
                            icon_container.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
                            List<View> contentViewList = new ArrayList<View>();
                            contentViewList.add(titleView);
                            contentViewList.add(describeView);
                            contentViewList.add(actionButton);
                            contentViewList.add(iconView);

                            ImageView image_view = adView.findViewById(
                                    R.id.ad_cover_imageview);
                            // The static cover image is hidden. A CardDescriptor goes into the
                            // cover container and joins the list, so five views are registered.
                            image_view.setVisibility(View.GONE);
                            LinearLayout linearLayout = adView.findViewById(R.id.ad_cover_mediaview);
                            linearLayout.setVisibility(View.VISIBLE);
                            CardDescriptor mediaView = new CardDescriptor(context);
                            linearLayout.addView(mediaView);
                            contentViewList.add(mediaView);
                            titleView.setText(nativeCardData.title);
                            describeView.setText(nativeCardData.description);
                            actionButton.setText(nativeCardData.ctaText);
                            // view is assigned only after registerView returns, so a failure at
                            // any earlier step yields null.
                            nativeAd.registerView(adView, contentViewList);
                            view = adView;
                        }
                    }
                }
            } catch (Throwable e) {
                AppLogger.getInstance().error(e);
            }
        }
        return view;
    }

    /**
     * Builds a fresh AdInfo on each call from "VK", "NC" and the current spotId, which is null
     * before the first loadAd.
     */
    public AdInfo getAdInfo() {
        return new AdInfo("VK", "NC", spotId, null);
    }
}
