package app.challenge.ready;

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
        fq.j_2.j(challengeFragment, "this$0");
        if (challengeFragment.sensorListener != null) {
            ChallengeProgressView progressView = challengeFragment.getChallengeProgressView();
            if (progressView != null) {
                progressView.tick();
            }
        }
    }
}
