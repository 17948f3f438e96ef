/*
 * Reveals the music panel of MusicActivity by fading the mask in and sliding the container up from
 * below the display, both over 300 ms.
 */
package app.listeners3;

import android.view.View;
import app.anim.AnimationHelper;
import app.databinding.MusicBinding;
import app.strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MusicActivity;

public final class MusicRevealRunnable implements Runnable {
    public final MusicActivity activity;

    public MusicRevealRunnable(MusicActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MusicActivity activity = this.activity;
        KProperty<Object>[] delegates = MusicActivity.propertyDelegates;
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        MusicBinding binding = activity.getBinding();
        // Fade in the mask, then slide the container up from below the screen.
        AnimationHelper.fadeIn(binding.maskView, 1.0f, 300L);
        // Setting Y to the display height puts the container's top edge at the bottom of the
        // screen before it is made visible, so the slide to Y 0 starts off-screen.
        binding.containerView.setY(activity.getResources().getDisplayMetrics().heightPixels);
        binding.containerView.setVisibility(View.VISIBLE);
        AnimationHelper.slideUp(binding.containerView, 0.0f, 300L);
    }
}
