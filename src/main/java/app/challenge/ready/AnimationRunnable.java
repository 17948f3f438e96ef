package app.challenge.ready;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.fragment.app.t_2;

import app.display.DisplayUtils;
import app.guide.ExerciseInfoFragment2;
import app.guide.FadeUpdateListener;

import app.strings.StringDecoder;

public final class AnimationRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public AnimationRunnable(t_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CountDownFragment fragment = (CountDownFragment) target;
                fq.j_2.j(fragment, "");
                try {
                    fragment.updateCountDown();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                ExerciseInfoFragment2 fragment2 = (ExerciseInfoFragment2) target;
                int type = ExerciseInfoFragment2.STATE_NONE;
                fq.j_2.j(fragment2, StringDecoder.decode("", ""));
                if (fragment2.Y()) {
                    ValueAnimator ofInt = ValueAnimator.ofInt(new int[]{0, 127});
                    ofInt.setDuration(300);
                    ofInt.addUpdateListener(new FadeUpdateListener(fragment2));
                    ofInt.start();
                    fragment2.getDetailView().setY(DisplayUtils.getScreenHeight(fragment2.I()));
                    fragment2.getDetailView().setVisibility(View.VISIBLE);
                    fragment2.getDetailView().animate().translationY(0.0f).setDuration(300).start();
                }
                return;
            }
        }
    }
}
