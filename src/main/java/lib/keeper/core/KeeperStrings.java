/*
 * Re-exports one app string resource id as a static constant; the private constructor blocks
 * instances.
 */
package lib.keeper.core;

import dradavia.femalefitness.womenworkout.loseweight.R;

/** The service keeper's resource strings. */
public final class KeeperStrings {
    /** The action of the keeper's wake-up broadcast (KeepReceiver hears it). */
    public static final int sk_period_receiver = R.string.sk_period_receiver;

    private KeeperStrings() {
    }
}
