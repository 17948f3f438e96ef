package androidx.lifecycle;

import app.challenge.ready.ChallengeFragment;

/** The long-press challenge's press held 300 ms: the phone vibrates while it lasts (ChallengeTouchListener posts it). */
public final class x_2 implements Runnable {
    public final ChallengeFragment fragment;
    public final int kind;

    public x_2(ChallengeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        fragment.vibrateFeedback();
    }
}
