/*
 * Static helpers: appendSum appends day + i as one number and returns the builder's whole text,
 * and launchAd reports message to the listener as an AdError.
 */
package app.listeners;

import android.app.Activity;

import errors.AdError;

import io.AdPresenter;

public final class AdLauncher {

  public static String appendSum(int day, int i, StringBuilder builder) {
    builder.append(i + day);
    return builder.toString();
  }

  public static void launchAd(String message, AdPresenter.AdEventListener eventListener, Activity activity) {
    eventListener.onAdFailed(activity, new AdError(message));
  }
}
