package app.ui.listeners;

import com.zaldadex.workout_challenge_helper.activity.ChallengeResultActivity;

import app.strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;
import app.exercise.ready.ReadyFragment;

public final class HideViewRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public HideViewRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        jr.b_2 konfettiView;
        switch (this.kind) {
            case 0:
                konfettiView = (jr.b_2) this.target;
                ChallengeResultActivity.Companion companion = ChallengeResultActivity.Companion;
                Intrinsics.checkNotNullParameter(konfettiView, "$konfettiView");
                try {
                    konfettiView.setVisibility(8);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                ReadyFragment readyFragment = (ReadyFragment) this.target;
                int state = ReadyFragment.initialState;
                Intrinsics.checkNotNullParameter(readyFragment, StringDecoder.decode("", ""));
                if (readyFragment.isActive()) {
                    readyFragment.getProgressBar().setMax(readyFragment.workoutData.actionList.size());
                    readyFragment.getProgressBar().setProgress(readyFragment.workoutData.currentIndex);
                }
        }
    }
}
