/*
 * Reacts to show and visibility callbacks for a NativeAdController's rendered view. onAdShown
 * reaches the NativeAdEngine through the controller's listener, which must be a
 * NativeAdEngine.NativeAdEngineHost or the cast throws. It does the first-show work at most once
 * per engine, guarded by the engine's shown flag. onVisibilityChanged either stops tracking or
 * forwards visibility, depending on whether a view exists and on the view type.
 */
package com.my.target;

import android.view.View;

import androidx.annotation.NonNull;

import ads.AdLoadHelper;
import cards.CardDescriptor;
import core.BannerAdHolder;
import core.EventSender;
import nativeads.NativeAd;
import app.listeners.StringBuilderUtils;

public class NativeAdShowHandler extends CardPositionUtils.AdEventCallbacks {

    @NonNull
    public final NativeAdController engine;

    public NativeAdShowHandler(@NonNull NativeAdController engine) {
        this.engine = engine;
    }

    @Override
    public void onAdShown() {
        BannerAdHolder adView = engine.adView;
        View view = adView != null ? adView.getView() : null;
        // While no view is attached nothing happens, and shown stays false, so a later call with a
        // view can still do the first-show work.
        if (view != null) {
            NativeAdEngine adEngine = ((NativeAdEngine.NativeAdEngineHost) this.engine.listener).engine;
            NativeInstreamController instreamController = adEngine.instreamController;
            // The instream controller sits outside the shown guard, so it is notified on every
            // show callback, not just the first.
            if (instreamController != null) {
                instreamController.handleShown();
            }
            // Setting shown before the events go out means a second onAdShown only reaches the
            // instream controller, with no repeated playbackStarted, card tracking or onShow.
            if (!adEngine.shown) {
                adEngine.shown = true;
                EventSender.send(adEngine.banner.eventTracker.getEvents("playbackStarted"), view.getContext());
                NativeAdController controller = adEngine.controller;
                BannerAdHolder holder = controller.adView;
                int[] visibleCards = null;
                if (holder != null) {
                    // Only card layouts (types 2 and 3) report their visible cards
                    CardListView cardList = null;
                    int viewType = controller.viewType;
                    if (viewType == 2) {
                        cardList = holder.getCardListView();
                    } else if (viewType == 3) {
                        CardDescriptor card = holder.getCardDescriptor();
                        if (card != null) {
                            cardList = controller.resolveCardList(card);
                        }
                    }
                    if (cardList != null) {
                        visibleCards = cardList.getVisibleCardNumbers();
                    }
                }
                // visibleCards stays null for other view types, a missing holder or an unresolved
                // card list, and then no card tracking is sent.
                if (visibleCards != null) {
                    adEngine.trackVisibleCards(visibleCards, view.getContext());
                }
                NativeAd.NativeAdListener listener = adEngine.ad.listener;
                AdLoadHelper.appendAndLog(StringBuilderUtils.newBuilder("NativeAdEngine: Ad shown, banner id = "), adEngine.banner.id, null);
                if (listener != null) {
                    listener.onShow(adEngine.ad);
                }
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        BannerAdHolder ad = engine.adView;
        View view = ad != null ? ad.getView() : null;
        // Losing the view stops tracking whatever the visible argument says.
        if (view == null) {
            engine.stopTracking();
        } else if (engine.viewType == 1) {
            engine.updateVisibility(visible);
        }
    }
}
