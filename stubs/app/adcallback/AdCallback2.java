package app.adcallback;

import app.admodel.AdError;

/** Stands for the ad library's base of a request's listener (not served): told when the load fails; a native card's is an AdListener. */
public interface AdCallback2 {
    default void onAdError(AdError error) {
    }
}
