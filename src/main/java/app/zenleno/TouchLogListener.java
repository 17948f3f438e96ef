/*
 * Shared touch listener that logs the touched view's toString at debug level and returns false, so
 * the touch is not consumed and the view still handles it.
 */
package app.zenleno;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.strings.StringDecoder;

public final class TouchLogListener implements View.OnTouchListener {
    /**
     * A single instance is enough because onTouch keeps no state.
     */
    public static final TouchLogListener INSTANCE = new TouchLogListener();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        lq.j_2<Object>[] properties = BottomDialogFragment.properties;
        Log.d(StringDecoder.decode("", ""), view.toString());
        return false;
    }
}
