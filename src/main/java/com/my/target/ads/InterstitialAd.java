/*
 * A full-screen ad that loads through an o_2 request and reports the outcome to an optional
 * InterstitialAdListener. load or loadFromBid starts the request, and its callback feeds
 * handleResult, which either sets engine or reports no ad. show, dismiss, getAdSource and
 * getAdSourcePriority forward to engine and do nothing or return defaults until it exists. destroy
 * releases engine together with the listener.
 */
package com.my.target.ads;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.target.a_2;
import com.my.target.ah;
import com.my.target.ap;
import com.my.target.au;
import com.my.target.ba;
import com.my.target.cn;
import com.my.target.common.BaseAd;
import com.my.target.cy;
import com.my.target.da;
import com.my.target.dd;
import com.my.target.jd;
import com.my.target.o_2;

public final class InterstitialAd extends BaseAd {
    @NonNull
    public final Context context;
    @Nullable
    public ap engine;
    @Nullable
    public InterstitialAdListener listener;
    public boolean useExoPlayer = true;

    public interface InterstitialAdListener {
        void onClick(@NonNull InterstitialAd interstitialAd);

        void onDismiss(@NonNull InterstitialAd interstitialAd);

        void onDisplay(@NonNull InterstitialAd interstitialAd);

        void onLoad(@NonNull InterstitialAd interstitialAd);

        void onNoAd(@NonNull String reason, @NonNull InterstitialAd interstitialAd);

        void onVideoCompleted(@NonNull InterstitialAd interstitialAd);
    }

    public InterstitialAd(int slotId, @NonNull Context context) {
        super(slotId, "fullscreen");
        this.context = context;
        ah.c("InterstitialAd created. Version: 5.8.4");
    }

    public void setListener(@Nullable InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Nullable
    public InterstitialAdListener getListener() {
        return this.listener;
    }

    /**
     * jd.fe is called only when the flag is turned off; turning it back on just sets the flag.
     */
    public void useExoPlayer(boolean use) {
        this.useExoPlayer = use;
        if (!use) {
            jd.fe();
        }
    }

    public boolean isUseExoPlayer() {
        return this.useExoPlayer;
    }

    public final void load() {
        // The da overload casts the result to dd and forwards it, so load and handleSection share
        // one result handler.
        o_2.b_2 loadCallback = new o_2.b_2() {
            @Override
            public void onResult(@Nullable da result, @Nullable String error) {
                onResult((dd) result, error);
            }

            public void onResult(@Nullable dd result, @Nullable String error) {
                InterstitialAd.this.handleResult(result, error);
            }
        };
        Context context = this.context;
        o_2.a(this.adConfig).a(loadCallback).a(context);
    }

    /**
     * Without a listener the response is dropped and engine stays unchanged. If result has a bQ ad
     * but no bX bundle, a ba engine is created and its o method called, with no callback here. If
     * neither exists, onNoAd receives the error or "no ad". If a bundle exists, engine is whatever
     * au.a returns.
     */
    private void handleResult(@Nullable dd result, @Nullable String error) {
        if (this.listener != null) {
            cy standardAd;
            cn bundle = null;
            if (result != null) {
                bundle = result.bX();
                standardAd = result.bQ();
            } else {
                standardAd = null;
            }
            String noAdReason = "no ad";
            // Example: a null result with error "timeout" gives onNoAd("timeout"); with a null
            // error it gives onNoAd("no ad").
            if (bundle == null) {
                if (standardAd != null) {
                    a_2 adConfig = this.adConfig;
                    ba sectionEngine = new ba(this, standardAd, adConfig);
                    this.engine = sectionEngine;
                    sectionEngine.o(this.context);
                    return;
                }
                InterstitialAdListener interstitialAdListener = this.listener;
                if (error != null) {
                    noAdReason = error;
                }
                interstitialAdListener.onNoAd(noAdReason, this);
                return;
            }
            this.engine = au.a(this, bundle, result);
            if (this.engine != null) {
                this.listener.onLoad(this);
            } else {
                // error is ignored here, so a null engine built from a bundle always reports the
                // fixed "no ad" text.
                this.listener.onNoAd(noAdReason, this);
            }
        }
    }

    public void loadFromBid(@NonNull String bidId) {
        this.adConfig.setBidId(bidId);
        load();
    }

    public void show() {
        if (this.engine == null) {
            ah.c("InterstitialAd.show: No ad");
            return;
        }
        this.engine.m(this.context);
    }

    public void dismiss() {
        if (this.engine != null) {
            this.engine.dismiss();
        }
    }

    /**
     * Clearing the listener means a load still in flight reaches handleResult with a null listener
     * and is discarded.
     */
    public void destroy() {
        if (this.engine != null) {
            this.engine.destroy();
            this.engine = null;
        }
        this.listener = null;
    }

    @Nullable
    public String getAdSource() {
        if (this.engine != null) {
            return this.engine.ae();
        }
        return null;
    }

    public float getAdSourcePriority() {
        if (this.engine != null) {
            return this.engine.af();
        }
        return 0.0f;
    }

    public void setMediationEnabled(boolean enabled) {
        this.adConfig.setMediationEnabled(enabled);
    }

    public boolean isMediationEnabled() {
        return this.adConfig.isMediationEnabled();
    }

    /**
     * Unlike load, which passes only the config to o_2.a, this builds an o_2 from an already
     * received adResponse and routes its result through the same handleResult.
     */
    public final void handleSection(@NonNull dd adResponse) {
        o_2.b_2 loadCallback = new o_2.b_2() {
            @Override
            public void onResult(@Nullable da result, @Nullable String error) {
                onResult((dd) result, error);
            }

            public void onResult(@Nullable dd result, @Nullable String error) {
                InterstitialAd.this.handleResult(result, error);
            }
        };
        Context context = this.context;
        new o_2(this.adConfig, adResponse).a(loadCallback).a(context);
    }
}
