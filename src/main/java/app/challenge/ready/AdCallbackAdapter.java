/*
 * Adapts one stored delegate object to three unrelated callback interfaces, and each entry point
 * casts the delegate to the type it needs. The ad-result callback expects a j1 delegate, the
 * LiveData observer expects a ChallengeFragment whose progress timer it stops, and invoke expects
 * an e2_2 whose f value it hands to a listener. Calling an entry point on an adapter built with a
 * different delegate type fails with a ClassCastException.
 */
package app.challenge.ready;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

import com.zaldadex.workout_challenge_helper.views.ChallengeProgressView;
import com.my.target.j1;
import com.my.target.s0_2;

import eb.e2_2;
import eb.g2_2;
import eb.j0;

import java.util.Objects;
import java.util.Timer;

import oj.y2_2;
import oj.y3_2;
import oj.z3_2;

import yc.s_2;

public final class AdCallbackAdapter implements Observer, s_2.a_2, s0_2.b_2 {
    /**
     * Held as Object so one class can serve all three interfaces; the cast inside each method
     * decides its real type.
     */
    public final Object delegate;

    public AdCallbackAdapter(Object obj) {
        this.delegate = obj;
    }

    @Override
    public final void c(z3_2 adParseResult, y2_2 adErrorCode) {
        j1 j1Var = (j1) this.delegate;
        y3_2 y3Var = (y3_2) adParseResult;
        Objects.requireNonNull(j1Var);
        // A non-null parse result is passed to the delegate and ends the call. A null result is
        // logged as no new ad and sent to the delegate's other path instead.
        if (y3Var != null) {
            j1Var.b(y3Var);
            return;
        }
        ef.s0_2.c(null, "StandardAdMasterEngine: No new ad");
        j1Var.g();
    }

    @Override
    public final void onChanged(Object obj) {
        ChallengeFragment challengeFragment = (ChallengeFragment) this.delegate;
        Boolean bool = (Boolean) obj;
        ChallengeFragment.Companion companion = ChallengeFragment.COMPANION;
        Intrinsics.checkNotNullParameter(challengeFragment, "this$0");
        // The Boolean value is never read, so every change, true or false, stops the timer.
        // Exceptions are printed and swallowed so a failing view does not escape the observer
        // callback.
        try {
            ChallengeProgressView progressView = challengeFragment.getChallengeProgressView();
            Timer timer = progressView.timer;
            if (timer != null) {
                timer.cancel();
            }
            progressView.timer = null;
            progressView.timerTask = null;
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public final void invoke(Object obj) {
        e2_2 this_timer = (e2_2) this.delegate;
        g2_2.d_2 listener = (g2_2.d_2) obj;
        int i = j0.e0;
        // The listener receives the delegate's f field directly.
        listener.h0(this_timer.f);
    }
}
