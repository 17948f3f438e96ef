package com.zaldadex.servicekeeper.service;

import app.common.base.util.helper.KeeperUtils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Bare service that only logs its creation and destruction. onBind returns null, so binding to it
 * is refused.
 */
public class EmptyService extends Service {
    public EmptyService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        KeeperUtils.log(this, "EmptyService onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KeeperUtils.log(this, "EmptyService onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
