/*
 * Debounces clicks: a click reaches onNoDoubleClick only if more than the minimum delay has passed
 * since the last click that got through.
 */
package explore;

import android.view.View;

import java.util.Calendar;

public abstract class SafeClickListener implements View.OnClickListener {
    //两次点击按钮之间的间隔，单位毫秒
    public static final int MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;
    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The first click always passes because lastClickTime starts at 0; a click exactly 500 ms
        // after the last accepted one is dropped.
        if (currentTime- lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View result);
}
