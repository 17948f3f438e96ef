/*
 * Delivers messages to a callback held only through a weak reference, so the handler does not keep
 * that callback alive. Messages that arrive after the callback is collected are dropped, and any
 * Throwable the callback throws is printed rather than passed up to the looper.
 */
package app.util3;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler<T extends WeakHandler.MessageCallback> extends Handler {

    public interface MessageCallback {
        void onMessage(Message message);
    }
    public WeakReference<T> listenerRef;

    public WeakHandler(T listener) {
        listenerRef = new WeakReference<>(listener);
        // Fails fast if the listener is not a Context.
        new WeakReference<Context>((Context) listener);
    }

    @Override
    public void handleMessage(Message msg) {
        T listener = listenerRef.get();
        if (listener != null) {
            try {
                listener.onMessage(msg);
            }
            catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
