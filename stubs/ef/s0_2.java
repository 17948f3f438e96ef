package ef;

import android.util.Log;

/** Stand-in for an internal class of the myTarget ad SDK (not served): its log. */
public final class s0_2 {
    public static void c(Object tag, String message) {
        Log.d("myTarget", message);
    }
}
