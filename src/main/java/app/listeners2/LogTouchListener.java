/*
 * Logs the touched view's toString at debug level under tag "holen" and returns false. The touch
 * is therefore not consumed, and the view handles it as usual.
 */
package app.listeners2;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public final class LogTouchListener implements View.OnTouchListener {
    public static final LogTouchListener INSTANCE = new LogTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int defaultValue = WeightPickerDialog.DEFAULT_VALUE;
        Log.d("holen", view.toString());
        return false;
    }
}
