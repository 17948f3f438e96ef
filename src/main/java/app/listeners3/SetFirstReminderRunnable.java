/*
 * Reveals the SetFirstReminderActivity panel the same way MusicRevealRunnable does for music: the
 * mask fades in and the container slides up from below the display, both over 300 ms.
 */
package app.listeners3;

import android.view.View;
import app.anim.AnimationHelper;
import databinding.SetFirstReminderBinding;
import app.strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.SetFirstReminderActivity;

public final class SetFirstReminderRunnable implements Runnable {
    public final SetFirstReminderActivity activity;

    public SetFirstReminderRunnable(SetFirstReminderActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SetFirstReminderActivity activity = this.activity;
        KProperty<Object>[] delegates = SetFirstReminderActivity.BINDING_DELEGATES;
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        SetFirstReminderBinding binding = activity.getBinding();
        // Fade in the mask, then slide the container up from below the screen.
        AnimationHelper.fadeIn(binding.maskView, 1.0f, 300L);
        // A Y equal to the display height starts the container just below the visible area, so it
        // stays hidden until the slide to Y 0 brings it in.
        binding.containerView.setY(activity.getResources().getDisplayMetrics().heightPixels);
        binding.containerView.setVisibility(View.VISIBLE);
        AnimationHelper.slideUp(binding.containerView, 0.0f, 300L);
    }
}
