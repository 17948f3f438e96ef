package com.zaldadex.servicekeeper.service;

import app.common.base.util.helper.KeeperUtils;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import androidx.annotation.NonNull;

import lib.keeper.core.Config;
import lib.keeper.core.process.ServiceName;
import lib.keeper.core.KeeperStrings;
import lib.keeper.core.init.Initializer;
import c.h.a.s;
import c.h.a.u;

public class FirebaseJobService extends u {
    @Override
    public boolean a(@NonNull s params) {
        KeeperUtils.log(this.getApplicationContext(), "FirebaseJobService.onStartJob");
        Initializer.init(getApplicationContext());
        try {
            final String name = lib.keeper.core.process.ServiceName.getInstance().getName();
            if (Config.isEnabled() && !KeeperUtils.isProcessAlive(this, name)) {
                // The repeated liveness check skips the restart when the process came up between
                // the two checks.
                try {
                    // 再检测一次
                    if (!KeeperUtils.isProcessAlive(FirebaseJobService.this, name)) {
                        KeeperUtils.restartProcess(FirebaseJobService.this, name);
                    }
                } catch (Exception e) {
                    KeeperUtils.reportError(getApplicationContext(), e, 56);
                    // Only a failed restart reaches handleFailure. Errors from the outer check are
                    // only reported, with code 57.
                    handleFailure(this, e.getMessage());
                }
            }
        } catch (Exception e) {
            KeeperUtils.reportError(getApplicationContext(), e, 57);
        }
        return false;
    }

    @Override
    public boolean b(@NonNull s params) {
        return true;
    }

    /**
     * 异常处理：亮屏时发送Broadcast，否则启动OneActivity
     */
    public final void handleFailure(Context context, String errMsg) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm.isScreenOn()) {
            try {
                if (Config.isEnabled() && !KeeperUtils.isProcessAlive(context, lib.keeper.core.process.ServiceName.getInstance().getName())) {
                    final String action = context.getResources().getString(KeeperStrings.sk_period_receiver);
                    Intent intent = new Intent(action);
                    intent.putExtra("receive", "broadcast");
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);
                    KeeperUtils.log(getApplicationContext(), "send broadcast from FirebaseJobService.handleEx");
                }
            } catch (Exception e) {
                KeeperUtils.reportError(context, e, 55);
            }
        } else {
            KeeperUtils.log(context, "OneActivity start from FirebaseJobService");
            OneActivity.start(context, errMsg);
        }
    }
}
