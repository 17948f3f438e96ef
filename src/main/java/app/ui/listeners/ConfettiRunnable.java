/*
 * Shows a burst of decorative particles on the result screen. It plays a sound through
 * SoundPlayer, then sets up a jr.c_2 builder around a new jr.b_2 view with four colours and an
 * emitter strip above the top edge. It adds that view to the binding's confettiContainer,
 * stretched to fill it, and posts HideViewRunnable kind 0 on the main looper to hide the view 3800
 * ms later. If any step throws, the exception is printed and the remaining steps are skipped.
 */
package app.ui.listeners;

import android.os.Handler;
import android.os.Looper;

import com.zaldadex.workout_challenge_helper.activity.ChallengeResultActivity;

import dradavia.femalefitness.womenworkout.loseweight.R;

import kotlin.jvm.internal.Intrinsics;
import app.sound.SoundPlayer;

public final class ConfettiRunnable implements Runnable {
    public final ChallengeResultActivity this$0;

    public ConfettiRunnable(ChallengeResultActivity challengeResultActivity) {
        this.this$0 = challengeResultActivity;
    }

    @Override
    public final void run() {
        ChallengeResultActivity activity = this.this$0;
        ChallengeResultActivity.Companion companion = ChallengeResultActivity.Companion;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        try {
            SoundPlayer player = SoundPlayer.INSTANCE;
            SoundPlayer.playSound(4);
            final jr.b_2 konfettiView = new jr.b_2(activity);
            final jr.c_2 builder = new jr.c_2(konfettiView);
            builder.c = new int[] {activity.getResources().getColor(R.color.challenge_yellow), activity.getResources().getColor(R.color.challenge_orange), activity.getResources().getColor(R.color.challenge_purple), activity.getResources().getColor(R.color.challenge_pink) };
            builder.c(0.0, 359.0);
            builder.d(4.0f, 9.0f);
            builder.f.a = true;
            builder.f.b_4 = 1800L;
            builder.a(mr.b_2.RECT, mr.b_2.CIRCLE);
            builder.b(new mr.c_2(12, 6.0f));
            // Emit from a line just above the screen, slightly wider than it
            Float maxX = activity.getResources().getDisplayMetrics().widthPixels + 50.0f;
            Float maxY = -50.0f;
            nr.a_2 location = builder.a;
            // Both x bounds extend 50 px past the display edges, so a 1080 px wide display gives
            // an x range of -50 to 1130, while both y bounds stay at -50.
            location.a = -50.0f;
            location.b = maxX;
            location.c = -50.0f;
            location.d = maxY;
            // The first argument is 200 only when the display is strictly wider than 720 px, so a
            // 720 px display gets 100 and a 1080 px display gets 200.
            builder.e((activity.getResources().getDisplayMetrics().widthPixels > 720) ? 200 : 100, 2000L);
            activity.getBinding().confettiContainer.addView(konfettiView);
            // addView assigns the layout params, so the -1 (MATCH_PARENT) sizes can only be set
            // after adding; they make the view fill the container.
            konfettiView.getLayoutParams().width = -1;
            konfettiView.getLayoutParams().height = -1;
            // The view is later set GONE rather than removed, so it stays a child of
            // confettiContainer.
            new Handler(Looper.getMainLooper()).postDelayed(new HideViewRunnable(konfettiView, 0), 3800L);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
