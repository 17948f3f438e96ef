/*
 * Forwards received broadcasts to a Listener that is held only through a WeakReference, so
 * registering this receiver does not keep the listener alive.
 */
package com.zaldadex.pedometer.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class ActBroadCastReceiver<T extends ActBroadCastReceiver.Listener> extends BroadcastReceiver {
    public WeakReference<T> listenerRef;

    public ActBroadCastReceiver(T listener)
    {
        this.listenerRef = new WeakReference(listener);
    }

    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        Listener listener = this.listenerRef.get();
        // Broadcasts without an action, or ones that arrive after the listener has been
        // garbage-collected, are dropped without notice.
        if ((action != null) && (listener != null)) {
            listener.onAction(context, action, intent);
        }
    }

    public interface Listener
    {
        void onAction(Context context, @NonNull String action, Intent intent);
    }
}
