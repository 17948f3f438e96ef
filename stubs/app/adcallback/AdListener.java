package app.adcallback;

import android.content.Context;
import android.view.View;

import app.admodel.AdInfo;

/** Stands for the ad library's listener of a native card ad (not served): loaded with its view, clicked, failed, closed. */
public interface AdListener extends AdCallback2 {
    default void onAdLoaded(Context context, View view, AdInfo info) {
    }

    default void onAdClicked(Context context, AdInfo info) {
    }

    default void onAdClosed(Context context, AdInfo info) {
    }
}
