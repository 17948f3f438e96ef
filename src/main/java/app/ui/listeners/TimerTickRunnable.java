/*
 * Holds two callbacks picked by kind. Kind 0 raises the result screen's shown count by one per
 * call and cancels the activity's timer once that count reaches the result. Any other kind calls
 * c() on a g9.e_2 target, guarded by ErrorReporter.
 */
package app.ui.listeners;

import android.os.Message;

import com.zaldadex.workout_challenge_helper.activity.ChallengeResultActivity;

import java.util.Timer;

import errors.ErrorReporter;

import kotlin.jvm.internal.Intrinsics;

public final class TimerTickRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public TimerTickRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        Timer timer;
        switch (this.kind) {
            case 0:
                ChallengeResultActivity challengeResultActivity = (ChallengeResultActivity) this.target;
                Intrinsics.checkNotNullParameter(challengeResultActivity, "this$0");
                try {
                    // One step of the count-up; stops the timer once the result is reached
                    if (challengeResultActivity.shownCount < challengeResultActivity.getResultCount()) {
                        challengeResultActivity.shownCount = challengeResultActivity.shownCount + 1;
                        Message localMessage = new Message();
                        localMessage.obj = challengeResultActivity.shownCount;
                        challengeResultActivity.displayCount(challengeResultActivity.shownCount);
                    } else {
                        timer = challengeResultActivity.timer;
                        // The timer is null if counting was never started, so cancel is guarded.
                        if (timer != null) {
                            timer.cancel();
                        }
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                g9.e_2 owner = (g9.e_2) this.target;
                g9.e_2.a_2 companion = g9.e_2.f;
                // When ErrorReporter reports this class as crashing, the call is skipped entirely.
                if (ErrorReporter.isCrashing(g9.e_2.class)) {
                    return;
                }
                try {
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    owner.c();
                } catch (Throwable e) {
                    // Any Throwable, errors included, goes to ErrorReporter instead of reaching
                    // the caller.
                    ErrorReporter.handleThrowable(e, g9.e_2.class);
                }
        }
    }
}
