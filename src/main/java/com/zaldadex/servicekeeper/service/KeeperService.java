package com.zaldadex.servicekeeper.service;

import app.common.base.util.helper.KeeperUtils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import lib.keeper.core.Config;

public class KeeperService extends Service {
    public KeeperService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        KeeperUtils.log(this, "KeeperService onCreate");
        // When keeping is disabled, the service stops itself right after creation.
        if (!Config.isEnabled()) {
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY: the system will not recreate this service after killing its process.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KeeperUtils.log(this, "KeeperService onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
