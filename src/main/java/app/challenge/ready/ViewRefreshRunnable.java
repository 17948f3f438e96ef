/*
 * Advances a ChallengeFragment's progress view by one tick when the fragment's sensorListener is
 * set, and does nothing otherwise.
 */
package app.challenge.ready;

import kotlin.jvm.internal.Intrinsics;

import com.zaldadex.workout_challenge_helper.views.ChallengeProgressView;

public final class ViewRefreshRunnable implements Runnable {
    public final ChallengeFragment owner;

    public ViewRefreshRunnable(ChallengeFragment challengeFragment) {
        this.owner = challengeFragment;
    }

    @Override
    public final void run() {
        ChallengeFragment challengeFragment = this.owner;
        ChallengeFragment.Companion companion = ChallengeFragment.COMPANION;
        Intrinsics.checkNotNullParameter(challengeFragment, "this$0");
        // Ticks happen only while a sensor listener is attached, and a null progress view is
        // skipped.
        if (challengeFragment.sensorListener != null) {
            ChallengeProgressView progressView = challengeFragment.getChallengeProgressView();
            if (progressView != null) {
                progressView.tick();
            }
        }
    }
}
