/*
 * Wires up a native banner slot's helpers and decides how the ad reacts when its AdChoices close
 * option is chosen. The constructor builds an AdSectionProvider from the slot's AdChoices, a
 * CardPositionUtils from the slot's viewability and event tracker, and a PlaybackStartedHandler
 * that reads adView and listener back from this object. onClose assumes the ClickListener is a
 * NativeBannerAdEngine.NativeBannerEngineHost and lets that host's option listener choose between
 * automatic and manual closing.
 */
package com.my.target;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.AdServices;
import common.Log2;
import core.AdSlot;
import core.BannerAdHolder;
import core.EventTracker;
import nativeads.NativeBannerAd;

public class NativeBannerEngine implements Tip.CloseListener {

    @NonNull
    public final CardPositionUtils.AdEventCallbacks showAction;
    /**
     * Assigned outside this class; PlaybackStartedHandler does nothing while it is null.
     */
    @Nullable
    public BannerAdHolder adView;
    @NonNull
    public final AdSlot slot;
    @NonNull
    public final CardPositionUtils eventHandler;
    @NonNull
    public final ClickListener listener;

    public final AdSectionProvider engine;

    public boolean closed;

    public NativeBannerEngine(@NonNull AdSlot slot, final @NonNull ClickListener listener, final @NonNull AdServices service) {

        this.listener = listener;

        this.slot = slot;

        AdChoices adChoices = slot.adChoices;

        this.engine = new AdSectionProvider(adChoices, service, listener );

        EventTracker eventTracker = slot.eventTracker;

        this.eventHandler = new CardPositionUtils(slot.viewability, eventTracker, true);

        // The handler keeps this engine and reads adView only when a show arrives, so adView does
        // not need to be set yet.
        this.showAction = new PlaybackStartedHandler(this);
    }

    @Override
    public void onClose(Context context) {

        NativeBannerAd.NativeBannerAdChoicesOptionListener choicesOptionListener = ((NativeBannerAdEngine.NativeBannerEngineHost) listener).ad.adChoicesOptionListener;
        // With no option listener the host engine closes the ad by default.
        if (choicesOptionListener == null) {
            ((NativeBannerAdEngine.NativeBannerEngineHost) listener).engine.close(context);
            Log2.log(null, "NativeBannerAdEngine: there is no NativeBannerAdChoicesOptionListener, default behaviour for closing the ad.");
        } else {
            // On automatic closing the engine closes first and the listener is told afterwards;
            // otherwise the ad stays open and only onManualCloseRequired is called.
            if (choicesOptionListener.shouldCloseAutomatically()) {
                ((NativeBannerAdEngine.NativeBannerEngineHost) listener).engine.close(context);
                choicesOptionListener.onCloseAutomatically(((NativeBannerAdEngine.NativeBannerEngineHost) listener).ad);
                Log2.log(null, "NativeBannerAdEngine: Ad should close automatically.");
            } else {
                Log2.log(null,"NativeBannerAdEngine: Ad shouldn't close automatically.");
                choicesOptionListener.onManualCloseRequired(((NativeBannerAdEngine.NativeBannerEngineHost) listener).ad);
            }
        }
    }
    /**
     * One listener type covers view clicks and banner actions; onClose further requires it to be a
     * NativeBannerEngineHost.
     */
    public interface ClickListener extends View.OnClickListener, BannerActionHandler.BannerActionListener {}

}
