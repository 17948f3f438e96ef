/*
 * Starts an endless scaling pulse on the result screen's pulseView when run; any exception is
 * printed and otherwise ignored.
 */
package app.ui.listeners;

import android.view.animation.ScaleAnimation;

import com.zaldadex.workout_challenge_helper.activity.ChallengeResultActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PulseAnimationRunnable implements Runnable {
    public final ChallengeResultActivity this$0;

    public PulseAnimationRunnable(ChallengeResultActivity challengeResultActivity) {
        this.this$0 = challengeResultActivity;
    }

    @Override
    public final void run() {
        ChallengeResultActivity activity = this.this$0;
        ChallengeResultActivity.Companion companion = ChallengeResultActivity.Companion;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        try {
            // Endless grow/shrink around the view's centre
            final ScaleAnimation animation = new ScaleAnimation(0.9f, 1.1f, 0.9f, 1.1f, 1, 0.5f, 1, 0.5f);
            animation.setDuration(1000);
            // Mode 2 reverses direction on each repeat and count -1 repeats forever, so each grow
            // takes 1000 ms and each shrink another 1000 ms.
            animation.setRepeatMode(2);
            animation.setRepeatCount(-1);
            activity.getBinding().pulseView.setAnimation(animation);
            activity.getBinding().pulseView.startAnimation(activity.getBinding().pulseView.getAnimation());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
