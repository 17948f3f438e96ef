/*
 * Runs one of two fragment tasks picked by kind, and the target must match because each branch
 * casts it. Kind 0 refreshes a CountDownFragment's countdown. Any other kind fades in an
 * ExerciseInfoFragment2 overlay and, at the same time, slides its detail panel up from below the
 * screen.
 */
package app.challenge.ready;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.listeners.AppUtils;
import app.guide.ExerciseInfoFragment2;
import app.guide.FadeUpdateListener;

import app.strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class AnimationRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public AnimationRunnable(Fragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CountDownFragment fragment = (CountDownFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "");
                try {
                    // Exceptions from the update are printed and swallowed, so a failure does not
                    // escape the posted runnable.
                    fragment.updateCountDown();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                ExerciseInfoFragment2 fragment2 = (ExerciseInfoFragment2) target;
                int type = ExerciseInfoFragment2.STATE_NONE;
                Intrinsics.checkNotNullParameter(fragment2, StringDecoder.decode("", ""));
                // Skipped when the fragment is not added, since the screen height below is read
                // from its activity.
                if (fragment2.isAdded()) {
                    // Animates an int from 0 to 127 over 300 ms and feeds each value to
                    // FadeUpdateListener.
                    ValueAnimator ofInt = ValueAnimator.ofInt(new int[]{0, 127});
                    ofInt.setDuration(300);
                    ofInt.addUpdateListener(new FadeUpdateListener(fragment2));
                    ofInt.start();
                    // setY to the screen height places the panel just past the bottom edge.
                    // Animating translationY back to 0 over the same 300 ms then returns it to its
                    // laid-out position.
                    fragment2.getDetailView().setY(AppUtils.getScreenHeight(fragment2.getActivity()));
                    fragment2.getDetailView().setVisibility(View.VISIBLE);
                    fragment2.getDetailView().animate().translationY(0.0f).setDuration(300).start();
                }
                return;
            }
        }
    }
}
