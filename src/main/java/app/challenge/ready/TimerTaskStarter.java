/*
 * Runs one of two fragment tasks picked by kind. Kind 0 restarts a CountDownFragment's countdown
 * timer. Any other kind syncs a ReadyFragment2's progress bar with its position in the workout.
 */
package app.challenge.ready;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.Fragment;

import app.strings.StringDecoder;

import app.exercise.ready.ReadyFragment2;

import java.util.Timer;

public final class TimerTaskStarter implements Runnable {
    public final int kind;
    public final Object target;

    public TimerTaskStarter(Fragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                final CountDownFragment fragment = (CountDownFragment) target;
                CountDownFragment.Companion companion = CountDownFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "");
                try {
                    Timer countDownTimer = fragment.countDownTimer;
                    Timer timer;
                    // An existing timer is cancelled before it is replaced, so this path never
                    // leaves two countdown timers running. A cancelled java.util.Timer cannot be
                    // scheduled again, so both branches create a new one.
                    if (countDownTimer == null) {
                        timer = new Timer();
                    } else {
                        countDownTimer.cancel();
                        timer = new Timer();
                    }
                    fragment.countDownTimer = timer;
                    // CountDownTask runs at once and then every 1000 ms until the timer is
                    // cancelled.
                    timer.schedule(fragment.new CountDownTask(), 0, 1000);
                } catch (Exception e) {
                    // Failures are printed and swallowed so they do not escape the runnable.
                    e.printStackTrace();
                }
                return;
            default:
                final ReadyFragment2 fragment2 = (ReadyFragment2) target;
                Intrinsics.checkNotNullParameter(fragment2, StringDecoder.decode("", ""));
                // The bar is updated only while isActive() is true. Max is the number of actions
                // and progress is the current index, so 10 actions at index 3 shows 3 of 10.
                if (fragment2.isActive()) {
                    fragment2.getProgressBar().setMax(fragment2.getWorkoutData().actionList.size());
                    fragment2.getProgressBar().setProgress(fragment2.getWorkoutData().currentIndex);
                    return;
                }
                return;
        }
    }
}
