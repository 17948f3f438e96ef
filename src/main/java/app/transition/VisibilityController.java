/*
 * Drives lazy visibility callbacks for a fragment that is also its LazyFragmentHost.
 * handleVisibility either applies a change directly or, before first setup, defers a visible
 * change to the main thread; applyVisibility filters out parents that are not shown, drops repeats
 * by comparing with pendingVisible, then runs onVisible, a one-time onLazyInit and child dispatch,
 * or child dispatch and onInvisible. Child dispatch recurses into each active child's own
 * controller.
 */
package app.transition;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.List;

import lazyload.LazyFragmentHost;

public class VisibilityController {

    public LazyFragmentHost host;
    public Fragment fragment;

    public boolean firstLoad = true;
    public boolean needsInit = true;
    public boolean resumed = true;

    public Bundle savedArgs;

    public boolean visibleNow;
    public boolean pendingVisible;

    public Handler mainHandler;

    public VisibilityController(LazyFragmentHost host) {
        this.host = host;
        // The host must itself be a Fragment, or this cast throws ClassCastException.
        this.fragment = (Fragment) host;
    }

    public final void handleVisibility(boolean visible) {

        if (!needsInit) {

            /**
             * We have already set up the views. Now we update the visibility.
             */
            applyVisibility(visible);
        } else {

            /**
             * The view isn't initialized yet.
             *
             * If we are becoming visible, we will initialize the view.
             */
            if (visible) {
                // Posting defers the first applyVisibility(true) to a later main-thread turn; a
                // hidden change before setup is ignored.
                postApplyVisibility();
            }
        }
    }

    public final void postApplyVisibility() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                applyVisibility(true);
            }
        });
    }


    public final void applyVisibility(boolean visible) {
        if(visible) {
            boolean shouldSkip = false;

            if(fragment.E instanceof LazyFragmentHost) {
                shouldSkip = !((LazyFragmentHost) fragment.E).isVisibleToUser();
            } else if(fragment.E != null){
                if(!fragment.E.Y() || fragment.E.Z()
                        || fragment.E.Q == null
                        || fragment.E.Q.getWindowToken() == null
                        || fragment.E.Q.getVisibility() != View.VISIBLE) {
                    shouldSkip = true;
                }
            }

            if(shouldSkip){
                return;
            }
        }

        // A value equal to the last applied state is a repeat: no callbacks run, and firstLoad is
        // reset to true.
        if (pendingVisible == visible) {
            firstLoad = true;
            return;
        }
        pendingVisible = visible;

        if (visible) {
            // If Y() is false, togglePendingVisible flips pendingVisible back and the change is
            // abandoned, so a later call can retry.
            if (togglePendingVisible()) {
                return;
            }
            host.onVisible();
            if (needsInit) {
                // needsInit is cleared before onLazyInit runs, so init happens at most once even
                // if the callback triggers another visibility change.
                needsInit = false;
                host.onLazyInit(savedArgs);
            }
            dispatchToChildren(true);
        } else {
            // Children are hidden before the host's onInvisible, the reverse of the visible order
            // where the host goes first.
            dispatchToChildren(false);
            host.onInvisible();
        }
    }

    public final void dispatchToChildren(boolean visible) {
        // A false firstLoad skips this one dispatch and resets the flag.
        if (!firstLoad) {
            firstLoad = true;
            return;
        }

        if (togglePendingVisible()) {
            return;
        }

        //dispatch to children
        List<Fragment> list = fragment.J().N();
        if (list != null) {
            for (Fragment f : list) {
                if (f instanceof LazyFragmentHost) {
                    if (isActiveChild(f)) {
                        ((LazyFragmentHost) f).getSupportDelegate().getVisibilityController().applyVisibility(visible);
                    }
                }
            }
        }
    }

    public final boolean togglePendingVisible() {
        if (fragment.Y()) {
            return false;
        }
        pendingVisible = !pendingVisible;
        return true;
    }

    /**
     * A child counts as active when Z() is false and S is true.
     */
    public final boolean isActiveChild(Fragment f) {
        return !f.Z() && f.S;
    }
}
