/*
 * Holds a Handler bound to the constructing thread's Looper and declares an empty callback
 * interface.
 */
package explore;

import android.os.Handler;

public class HandlerHolder {

    public Handler handler = new Handler();

    public interface ResultCallback {

    }
}
