/*
 * Runs one of two fragment tasks picked by kind, casting the target to match. Kind 0 starts a
 * ChallengeFragment's progress timer and marks it as started by the user. Any other kind slides a
 * RestFragment's bottom layout up from below the screen over 600 ms. The slide runs only while the
 * fragment is added and has an activity, and not in landscape.
 */
package app.challenge.ready;

import kotlin.jvm.internal.Intrinsics;

import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.guide.RestFragment;

import app.listeners.AppUtils;

import com.zaldadex.workout_challenge_helper.views.ChallengeProgressView;

import app.strings.StringDecoder;

public final class SlideInRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SlideInRunnable(Fragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ChallengeFragment fragment = (ChallengeFragment) target;
                ChallengeFragment.Companion companion = ChallengeFragment.COMPANION;
                Intrinsics.checkNotNullParameter(fragment, "");
                // Failures while starting the timer are printed and swallowed.
                try {
                    ChallengeProgressView progressView = fragment.getChallengeProgressView();
                    progressView.startedByUser = true;
                    progressView.startTimer();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                return;
            default:
                RestFragment fragment2 = (RestFragment) target;
                int index = RestFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment2, StringDecoder.decode("", ""));
                // A fragment that is not added returns early, since its activity and resources are
                // read below.
                if (!fragment2.isAdded()) return;

                FragmentActivity fragmentActivity = fragment2.getActivity();
                if (fragmentActivity != null) {
                    Configuration configuration = fragment2.getResources().getConfiguration();
                    // Orientation 2 is landscape. There the layout is left where it is, and the
                    // slide runs only in the other orientations.
                    if (configuration.orientation != 2) {
                        float screenHeight = (float) AppUtils.getScreenHeight(fragmentActivity);
                        View restBottomLayout = fragment2.restBottomLayout;
                        // Each read of restBottomLayout repeats this null check. If the field was
                        // never set, the Intrinsics call throws
                        // UninitializedPropertyAccessException, so the throw null is never
                        // reached.
                        if (restBottomLayout == null) {
                            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                            throw null;
                        }
                        // The layout is placed at the screen height so it sits fully below the
                        // visible area before being made visible.
                        restBottomLayout.setY(screenHeight);
                        View restBottomLayout2 = fragment2.restBottomLayout;
                        if (restBottomLayout2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                            throw null;
                        }
                        restBottomLayout2.setVisibility(View.VISIBLE);
                        View restBottomLayout3 = fragment2.restBottomLayout;
                        if (restBottomLayout3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                            throw null;
                        }
                        // The animated property runs from screenHeight to 0. On a screen 1920
                        // pixels high, for example, it goes from 1920 to 0 over 600 ms.
                        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(restBottomLayout3, StringDecoder.decode("", ""), new float[]{screenHeight, 0.0f});
                        Intrinsics.checkNotNullExpressionValue(ofFloat, StringDecoder.decode("", ""));
                        ofFloat.setDuration(600);
                        ofFloat.start();
                    }
                }
                return;
        }
    }
}
