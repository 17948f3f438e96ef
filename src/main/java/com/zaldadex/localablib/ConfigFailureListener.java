/*
 * Reports a failed remote config fetch to the optional callback as false, then clears the
 * manager's fetching flag.
 */
package com.zaldadex.localablib;

import com.google.android.gms.tasks.OnFailureListener;

public class ConfigFailureListener implements OnFailureListener {

    public final RemoteConfigManager manager;
    public final RemoteConfigManager.ConfigCallback callback;

    public ConfigFailureListener(RemoteConfigManager manager,  RemoteConfigManager.ConfigCallback callback ) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {

        if(callback!=null) callback.onResult(false);
        manager.fetching =false;

    }
}
