/*
 * Forwards broadcasts to a callback held only weakly, so registering this receiver does not keep
 * the callback alive.
 */
package app.util3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

public class WeakReceiver<T extends WeakReceiver.Callback> extends BroadcastReceiver {

    public interface Callback {
        void onAction(Context context, String action, Intent intent);
    }

    public WeakReference<T> listenerRef;
    public WeakReceiver(T listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Callback callback = listenerRef.get();
        // Intents without an action, or arriving after the callback was collected, are ignored,
        // and the receiver itself stays registered.
        if (action == null || callback == null) {
            return;
        }
        callback.onAction(context, action, intent);
    }
}
