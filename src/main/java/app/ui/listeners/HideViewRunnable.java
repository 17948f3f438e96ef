/*
 * Performs a deferred UI update chosen by kind. Kind 0 hides the view passed as target, which
 * ConfettiRunnable schedules for its particle view. Any other kind refreshes ReadyFragment's
 * progress bar.
 */
package app.ui.listeners;

import android.view.View;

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
        View konfettiView;
        switch (this.kind) {
            case 0:
                konfettiView = (View) this.target;
                ChallengeResultActivity.Companion companion = ChallengeResultActivity.Companion;
                Intrinsics.checkNotNullParameter(konfettiView, "$konfettiView");
                try {
                    // GONE frees the view's layout space, and the view stays attached to its
                    // parent.
                    konfettiView.setVisibility(View.GONE);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                ReadyFragment readyFragment = (ReadyFragment) this.target;
                int state = ReadyFragment.initialState;
                Intrinsics.checkNotNullParameter(readyFragment, StringDecoder.decode("", ""));
                // Runs only while the fragment is active. The bar's maximum is the number of
                // actions and its progress is the current index, so 10 actions at index 3 show 3
                // of 10.
                if (readyFragment.isActive()) {
                    readyFragment.readyProgressBar.setMax(readyFragment.getWorkoutData().actionList.size());
                    readyFragment.readyProgressBar.setProgress(readyFragment.getWorkoutData().currentIndex);
                }
        }
    }
}
