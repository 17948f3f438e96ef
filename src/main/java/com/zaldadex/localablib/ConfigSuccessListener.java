/*
 * Handles a successful remote config fetch by logging the result, recording the time in the static
 * lastFetchTime, reporting true to the optional callback and clearing the manager's fetching flag.
 */
package com.zaldadex.localablib;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

public class ConfigSuccessListener implements OnSuccessListener {

    public final RemoteConfigManager manager;
    public final RemoteConfigManager.ConfigCallback callback;

    public ConfigSuccessListener(RemoteConfigManager manager, RemoteConfigManager.ConfigCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        Log.e("ad_log", o + "  x ");
        RemoteConfigManager.lastFetchTime = System.currentTimeMillis();
        if (callback!= null)callback.onResult(true);
        manager.fetching =false;
    }
}
