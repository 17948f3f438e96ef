// Stand-in for the explore library's search helper (the explore library is served by no registry): before a search
// it reads, off the main thread, the explore data the search looks in.
package search;

import android.content.Context;

import common.explore.data.ExploreInitializer;

public class SearchHelper {
    public void prepare(Context context) {
        ExploreInitializer.prepare();
    }
}
