/*
 * Ties the explore config's module events to the discover fragment that made it, which stays in a
 * public final field for the listener's use.
 */
package app.ui.fragment;

import common.explore.config.ExploreConfig;

import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.DiscoverFragment;

/** The listener of the discover page's modules, which DiscoverFragment hands to the explore config. */
public final class ExploreModuleListener implements ExploreConfig.ModuleListener {
    public final DiscoverFragment fragment;

    public ExploreModuleListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }
}
