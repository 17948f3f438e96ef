/*
 * A Runnable that acts on its target according to kind.
 */
package androidx.lifecycle;

import app.challenge.ready.ChallengeFragment;

/**
 * A job run on a screen by kind, under the short name its callers use. Kind 1: the long-press challenge's press held
 * 300 ms, the phone vibrates while it lasts (ChallengeTouchListener posts it). Kind 2 is the debug screen's
 * (DebugActivity) background job, which no caller tells: it does nothing.
 */
public final class x_2 implements Runnable {
    public final Object target;
    public final int kind;

    public x_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 1 does anything, and it needs target to be a ChallengeFragment or the cast
        // throws; every other kind returns at once.
        if (kind == 1) {
            ((ChallengeFragment) target).vibrateFeedback();
        }
    }
}
