/*
 * Started from any context as a new task, the activity shrinks its window to one pixel at the
 * top-start corner and listens for ACTION_SCREEN_ON, finishing itself when the screen comes on.
 * The receiver is registered in onCreate and unregistered in onDestroy, so it lives exactly as
 * long as the activity does.
 */
package com.github.lanvavia.foreground;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/** A one-pixel screen kept while the screen is off, so the app counts as in the foreground; it closes on screen-on. */
public class ForegroundActivity extends Activity {
    private final BroadcastReceiver screenOn = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    public static void start(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as a service or
        // receiver, start it.
        context.startActivity(new Intent(context, ForegroundActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        // Registered in code, because ACTION_SCREEN_ON reaches only receivers registered at
        // runtime, not ones declared in the manifest.
        registerReceiver(screenOn, new IntentFilter(Intent.ACTION_SCREEN_ON));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(screenOn);
    }
}
