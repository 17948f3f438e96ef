/*
 * A single stateless callback object; the private constructor leaves INSTANCE as the only one.
 */
package app.ui.fragment;

import com.cylalor.explore.ExplorePage;

/** The discover page's callback, which DiscoverFragment hands to its explore page. */
public final class ExploreCallbacks implements ExplorePage.Callback {
    public static final ExploreCallbacks INSTANCE = new ExploreCallbacks();

    private ExploreCallbacks() {
    }
}
