package app.adcallback;

import android.content.Context;

import app.admodel.AdError;
import app.admodel.AdInfo;

/** Stands for the ad library's listener of a full-screen ad (not served): loaded, failed, shown, dismissed. */
public interface AdCallback {
    void onAdLoaded(Context context, AdInfo info);

    void onAdFailed(Context context, AdInfo info);

    void onAdShown(Context context);

    void onAdDismissed(AdError error);
}
