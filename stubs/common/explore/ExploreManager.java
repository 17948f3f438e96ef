// Stand-in for the explore library's entry point (the explore library is served by no registry): the app
// sets it up once at start, before a page is built.
package common.explore;

import android.content.Context;

public class ExploreManager {
    public static boolean initialized;
    /** The app's context: the library reads its explore data through it. */
    public static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
        initialized = true;
    }
}
