package app.challenge.ready;

import androidx.fragment.app.t_2;

import app.strings.StringDecoder;

import app.exercise.ready.ReadyFragment2;

import java.util.Timer;

public final class TimerTaskStarter implements Runnable {
    public final int kind;
    public final Object target;

    public TimerTaskStarter(t_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                final CountDownFragment fragment = (CountDownFragment) target;
                CountDownFragment.Companion companion = CountDownFragment.Companion;
                fq.j_2.j(fragment, "");
                try {
                    Timer countDownTimer = fragment.countDownTimer;
                    Timer timer;
                    if (countDownTimer == null) {
                        timer = new Timer();
                    } else {
                        countDownTimer.cancel();
                        timer = new Timer();
                    }
                    fragment.countDownTimer = timer;
                    timer.schedule(fragment.new CountDownTask(), 0, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                final ReadyFragment2 fragment2 = (ReadyFragment2) target;
                int defaultState = ReadyFragment2.DEFAULT_STATE;
                fq.j_2.j(fragment2, StringDecoder.decode("", ""));
                if (fragment2.isActive()) {
                    fragment2.getProgressBar().setMax(fragment2.progressData.items.size());
                    fragment2.getProgressBar().setProgress(fragment2.progressData.currentIndex);
                    return;
                }
                return;
        }
    }
}
