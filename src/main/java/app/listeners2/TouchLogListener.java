/*
 * Shared touch listener that writes each touched view to the debug log under one fixed tag.
 */
package app.listeners2;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public final class TouchLogListener implements View.OnTouchListener {

    public static final TouchLogListener INSTANCE = new TouchLogListener();

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Log.d("kestrel", view.toString());
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }

}
