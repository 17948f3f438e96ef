/*
 * Runs one of two deferred UI actions, picked by the kind passed at construction. Kind 0 simulates
 * a click on a ChallengeReadyFragment's second how-to view. Any other kind casts the target to c_2
 * and, if its container n is visible, calls the container's a method with the c_2's r view.
 */
package app.challenge.ready;

import android.view.View;

import com.my.target.c_2;

import oj.e3_2;

import kotlin.jvm.internal.Intrinsics;

public final class AdViewRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public AdViewRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        if (i == 0) {
            ChallengeReadyFragment.Companion companion = ChallengeReadyFragment.Companion;
            ChallengeReadyFragment challengeReadyFragment = (ChallengeReadyFragment) this.target;
            Intrinsics.checkNotNullParameter(challengeReadyFragment, "this$0");
            challengeReadyFragment.getTvHowTo2().callOnClick();
        } else {
            c_2 adController = (c_2) this.target;
            e3_2 container = adController.n;
            View[] viewArr = {adController.r};
            // Visibility 0 is View.VISIBLE, so a hidden or gone container is left untouched.
            if (container.getVisibility() == 0) {
                container.a(0, viewArr);
            }
        }
    }
}
