/*
 * Any object serves as the tag, through String.valueOf; the message goes to Log.d.
 */
package debuglog;

import android.util.Log;

/** The media classes' debug log: a line under the caller's tag, or "Log2" without one. */
public final class Log2 {
    public static void log(Object tag, String message) {
        Log.d(tag == null ? "Log2" : String.valueOf(tag), message);
    }
}
