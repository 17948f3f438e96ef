/*
 * A static pass-through to network.NetworkUtils.isAvailable, with no checks of its own.
 */
package app.stats;

import android.content.Context;

/** Network state: the one check is network.NetworkUtils. */
public class NetworkUtil {
    public static boolean isNetworkAvailable(Context context) {
        return network.NetworkUtils.isAvailable(context);
    }
}
