package androidx.lifecycle;

/**
 * A job run on a screen by kind, under the short name its callers use. Kind 1 is the challenge screen's
 * (ChallengeFragment, not in the build yet); kind 2 is the debug screen's (DebugActivity) background job,
 * which no caller tells: it does nothing here.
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
    }
}
