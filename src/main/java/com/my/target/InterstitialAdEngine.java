/*
 * Drives a fullscreen interstitial that is rendered inside MyTargetActivity. createEngine picks a
 * concrete engine by the creative's runtime type, and show puts the engine in MyTargetActivity's
 * static activityEngine field and launches the activity. setupActivity and configureWindow prepare
 * that activity. The engine keeps only a weak reference to the activity plus its application
 * context; onDismissed clears them and notifies the listener, while destroy and closeActivity
 * finish the activity if it is still alive. The isShowing flag blocks a second show until one of
 * these resets it.
 */
package com.my.target;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.my.target.common.MyTargetActivity;

import java.lang.ref.WeakReference;

import internal.AdCreative;
import internal.AdResponseResult;
import internal.AdUnit;
import internal.MediaCreative;
import internal.StaticCreative;
import logging.Log2;

public abstract class InterstitialAdEngine implements AdEngine, com.my.target.common.MyTargetActivity.ActivityEngine {

    public final AdEngineListener listener;
    public boolean isShowing;
    public AdStatusListener statusListener;
    public Context context;
    public WeakReference<com.my.target.common.MyTargetActivity> activityRef;
    public boolean isFlagSet;
    public boolean isPaused;

    /**
     * AdUnit is checked first, then StaticCreative, then MediaCreative. The enabled flag reaches
     * only the AdUnit engine, and any other creative type yields null, so callers must check the
     * result.
     */
    public static InterstitialAdEngine createEngine(AdCreative adCreative, AdResponseResult responseResult, boolean enabled, AdEngineListener engineListener) {
        if (adCreative instanceof AdUnit) {
            return new AdUnitInterstitialEngine((AdUnit)adCreative, responseResult, enabled, engineListener);
        }

        if (adCreative instanceof StaticCreative) {
            return new StaticInterstitialEngine((StaticCreative)adCreative, responseResult, engineListener);
        }

        if (adCreative instanceof MediaCreative) {
            return new MediaInterstitialEngine((MediaCreative)adCreative, engineListener);
        }

        return null;
    }

    @Override
    public void show(Context context) {
        // A second call while isShowing is set is logged and ignored, so one engine drives one
        // activity at a time.
        if (isShowing) {
            Log2.log(null, "InterstitialAdEngine: Unable to open Interstitial Ad twice, please dismiss currently showing ad first");
            return;
        }

        // The listener hears about the request, and the flag and static engine are set, before the
        // intent is sent, so the engine is already in place when the activity starts.
        listener.onShowRequested();
        isShowing = true;
        com.my.target.common.MyTargetActivity.activityEngine = this;
        Intent intent = new Intent(context, com.my.target.common.MyTargetActivity.class);

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context.
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public final boolean canShow() {
        // Readiness is left to each subclass through checkReady.
        return checkReady();
    }

    @Override
    public void destroy() {
        // Unlike onDismissed, this does not notify the listener or clear the stored context.
        closeActivity();
    }

    @Override
    public boolean onMenuItemSelected(final MenuItem menuItem) {
        return false;
    }

    @Override
    public void onDismissed() {
        // Resetting isShowing lets show run again, and dropping the references releases the
        // activity and context.
        this.isShowing = false;
        this.activityRef = null;
        this.listener.onDismiss();
        this.context = null;
    }

    /**
     * Performs setup of the activity which engine works with.
     *
     * @param myTargetActivity {@link com.my.target.common.MyTargetActivity} instance
     * @param intent       incoming {@link android.content.Intent} used to setup
     * @param frameLayout  pre-configurated {@link FrameLayout} which is used for activity's content
     */
    @Override
    public void setupActivity(com.my.target.common.MyTargetActivity myTargetActivity, Intent intent, FrameLayout frameLayout) {
        myTargetActivity.setTheme(android.R.style.Theme_NoTitleBar);
        // The application context is kept instead of the activity, and the activity only through a
        // weak reference, so the engine does not keep a finished activity alive.
        context = myTargetActivity.getApplicationContext();
        activityRef = new WeakReference<>(myTargetActivity);
        // The listener is told only after both references are set.
        listener.onActivityReady();
    }

    /**
     * Default method for Activity in which engine's View is placed: paints the system bar
     * background black and goes fullscreen unless the display reports a cutout. Override it
     * in subclass if you need another behavior or don't need it at all.

     * @param activity activity to work with
     */
    @Override
    public void configureWindow(com.my.target.common.MyTargetActivity activity) {
        Window window = activity.getWindow();
        // Without a window there is nothing to configure.
        if(window == null) {
            return;
        }

        // preparations
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(0xFF000000);

        // hiding stuff
        View decorView = window.getDecorView();
        if(decorView == null) {
            // When the decor view, display or insets are missing, the cutout cannot be checked, so
            // the window goes fullscreen as a fallback.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return;
        }

        decorView.setBackgroundColor(0xFF000000);

        DisplayCutout displayCutout = null;

        // API 29 and up read the cutout from the Display, while API 28 reads it from the root
        // window insets, which are null until the view is attached. Example: on an API 28 device
        // with a notch the insets report a cutout, so FLAG_FULLSCREEN is not set and the black
        // status bar stays visible.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // use getCutout()
                Display display = decorView.getDisplay();
                if(display == null) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    return;
                }

                displayCutout = display.getCutout();
            } else {
                // use getDisplayCutout
                WindowInsets insets = decorView.getRootWindowInsets();
                if(insets == null) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    return;
                }

                displayCutout = insets.getDisplayCutout();
            }
        }

        if (displayCutout == null) {
            // no cutout reported (or below Android P): go fullscreen
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public InterstitialAdEngine(AdEngineListener listener) {
        this.listener = listener;
    }

    public abstract boolean checkReady();

    public void closeActivity() {
        // isShowing is cleared even when the activity is already gone, in which case there is
        // nothing to finish.
        isShowing = false;
        WeakReference<MyTargetActivity> weakReference = activityRef;

        MyTargetActivity activity;
        // activityRef is null before setupActivity and after onDismissed, and its activity may
        // have been collected; either way finish is skipped.
        if (weakReference == null) {
            activity = null;
        } else {
            activity = weakReference.get();
        }

        if (activity != null) {
            activity.finish();
        }
    }
}
