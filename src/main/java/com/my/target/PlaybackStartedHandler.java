/*
 * Handles the show callback for a NativeBannerEngine's view. Once a view exists it notifies the
 * host engine's instream controller, sends the banner's playbackStarted events, logs the banner id
 * and calls the NativeBannerAdListener's onShow. The engine's listener must be a
 * NativeBannerAdEngine.NativeBannerEngineHost for the cast to succeed.
 */
package com.my.target;

import android.view.View;

import androidx.annotation.NonNull;

import ads.AdLoadHelper;
import core.BannerAdHolder;
import core.EventSender;
import nativeads.NativeBannerAd;
import app.listeners.StringBuilderUtils;

public class PlaybackStartedHandler extends CardPositionUtils.AdEventCallbacks {

    @NonNull
    public final NativeBannerEngine engine;

    public PlaybackStartedHandler(@NonNull NativeBannerEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onAdShown() {
        BannerAdHolder adView = engine.adView;
        View view = adView != null ? adView.getView() : null;
        if (view != null) {
            NativeBannerAdEngine adEngine = ((NativeBannerAdEngine.NativeBannerEngineHost) engine.listener).engine;
            NativeInstreamController controller = adEngine.instreamController;
            if (controller != null) {
                controller.handleShown();
            }
            // There is no shown flag here, so every onAdShown with a view sends playbackStarted
            // again and calls onShow again.
            EventSender.send(adEngine.banner.eventTracker.getEvents("playbackStarted"), view.getContext());
            NativeBannerAd.NativeBannerAdListener listener = adEngine.ad.listener;
            AdLoadHelper.appendAndLog(StringBuilderUtils.newBuilder("NativeBannerAdEngine: Ad shown, banner Id = "), adEngine.banner.id, null);
            if (listener != null) {
                listener.onShow(adEngine.ad);
            }
        }
    }
}
