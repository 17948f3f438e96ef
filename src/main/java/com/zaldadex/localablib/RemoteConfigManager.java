/*
 * Starts a throttled remote config fetch-and-activate from its constructor and reports the outcome
 * through an optional callback. A fetch begins only when more than twelve hours have passed since
 * the static lastFetchTime, which ConfigSuccessListener sets on success. Otherwise, or when this
 * instance is already fetching, the callback gets false at once. The two listener classes report
 * the later result and clear fetching.
 */
package com.zaldadex.localablib;

import com.google.android.gms.tasks.Tasks;

import remoteconfig.ActionItem;
import remoteconfig.RemoteConfigClient;
import remoteconfig.RemoteConfigSettings;

public class RemoteConfigManager {
    public interface ConfigCallback {
        public void onResult(boolean r);
    }

    /**
     * Starts at -1 so the first check passes; one value is shared by all instances.
     */
    public static long lastFetchTime = -1l;

    public static RemoteConfigManager instance;
    public RemoteConfigClient config;
    public boolean fetching = false;

    public RemoteConfigManager(final ConfigCallback callback) {
        synchronized (RemoteConfigManager.this) {
            try {
                //remote config
                config = RemoteConfigClient.getInstance();
                // fetch again only after 12 hours
                if (System.currentTimeMillis()-lastFetchTime>1000*60*60*12) {
                    // Reset before fetching, so a failed fetch leaves no recent time and the next
                    // construction tries again.
                    lastFetchTime =-1l;
                    if(fetching) {
                        if (callback != null) callback.onResult(false);
                    }else {
                        fetching =true;
                        ConfigSuccessListener configSuccessListener = new ConfigSuccessListener(this, callback);
                        ConfigFailureListener configFailureListener = new ConfigFailureListener(this, callback);

                        RemoteConfigSettings.Builder builder = new RemoteConfigSettings.Builder();
                        builder.setMinimumFetchIntervalInSeconds(3600);
                        builder.setFetchTimeoutInSeconds(60);
                        RemoteConfigSettings remoteConfigSettings = builder.build();
                        // apply the settings on the client's executor
                        Tasks.call(config.executor, new ActionItem(config, remoteConfigSettings));
                        // These listeners fire later, after the constructor has returned.
                        config.fetchAndActivate().addOnSuccessListener(configSuccessListener).addOnFailureListener(configFailureListener);
                    }
                } else {
                    if (callback != null) callback.onResult(false);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                if (callback != null) callback.onResult(false);
               fetching =false;
            }
        }
    }


}
