/*
 * startWatcherService sends a plain start. Each start checks the watched process once by name and
 * restarts it through KeeperUtils when keeping is enabled and the process is not alive; then the
 * service stops itself.
 */
package com.zaldadex.servicekeeper.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.common.base.util.helper.KeeperUtils;
import lib.keeper.core.Config;

/** Looks, once started, whether the watched service runs while keeping is on, and brings it back if not. */
public class WatcherService extends Service {
    public static void startWatcherService(Context context) {
        context.startService(new Intent(context, WatcherService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The name is read anew on every start, so a change in ServiceName counts from the next
        // check.
        String name = lib.keeper.core.process.ServiceName.getInstance().getName();
        try {
            if (Config.isEnabled() && !KeeperUtils.isProcessAlive(this, name)) {
                KeeperUtils.restartProcess(this, name);
            }
        } catch (Exception e) {
            // Errors are reported with code 52 and swallowed, and the service still stops.
            KeeperUtils.reportError(this, e, 52);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
