/*
 * Runs one of two deferred actions chosen by kind. Kind 0 starts the result screen's count-up
 * timer, and any other kind calls sizeCountDown on ReadyFragment.
 */
package app.ui.listeners;

import com.zaldadex.workout_challenge_helper.activity.ChallengeResultActivity;

import java.util.Timer;

import app.strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;
import app.exercise.ready.ReadyFragment;

public final class DispatchRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public DispatchRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ChallengeResultActivity challengeResultActivity = (ChallengeResultActivity) this.target;
                ChallengeResultActivity.Companion companion = ChallengeResultActivity.Companion;
                Intrinsics.checkNotNullParameter(challengeResultActivity, "");
                try {
                    // Count up the result so the whole animation lasts about 400 ms
                    challengeResultActivity.timer = new Timer();
                    Timer timer = challengeResultActivity.timer;
                    // The period is 400 divided by the result count in whole milliseconds, so a
                    // count of 40 gives 10 ms. A count of 0 throws on the division, and a count
                    // above 400 yields a period of 0, which Timer.schedule rejects. In both cases
                    // the catch prints the exception and no count-up runs.
                    timer.schedule(challengeResultActivity.countTask, 0, (long) 400 / challengeResultActivity.getResultCount());
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                ReadyFragment readyFragment = (ReadyFragment) this.target;
                int state = ReadyFragment.initialState;
                Intrinsics.checkNotNullParameter(readyFragment, StringDecoder.decode("", ""));
                readyFragment.sizeCountDown();
        }
    }
}
