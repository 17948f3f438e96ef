package com.zaldadex.servicekeeper.service;

import app.common.base.util.helper.KeeperUtils;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import lib.keeper.core.Config;
import lib.keeper.core.process.ServiceName;
import lib.keeper.core.KeeperStrings;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class PeriodService extends Service {
    /**
     * Static state shared by every instance in the process. onCreate sets serviceRunning,
     * onDestroy clears it, and startPeriodService skips the start while it is set.
     */
    public static boolean serviceRunning = false;
    /**
     * One static Timer per process. onCreate only schedules when it is null, and onDestroy cancels
     * it and clears it again.
     */
    public static Timer timer = null;


    /**
     * Runs on the Timer thread. When the named process is down it only broadcasts
     * sk_period_receiver to this package and never restarts the process directly.
     */
    class PeriodTask extends TimerTask {

        @Override
        public void run() {
            try {
                final String name = lib.keeper.core.process.ServiceName.getInstance().getName();
                if (!KeeperUtils.isProcessAlive(PeriodService.this, name)) {
                    final String action = getResources().getString(KeeperStrings.sk_period_receiver);
                    Intent intent = new Intent(action);
                    intent.putExtra("receive", "broadcast");
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                    KeeperUtils.log(PeriodService.this, "send broadcast from PeriodService.run");
                }
            } catch (Exception e) {
                KeeperUtils.reportError(PeriodService.this, e, 31);
            }
        }
    }

    public PeriodService() {
    }

    /**
     * 异常处理：亮屏时发送Broadcast，否则启动OneActivity
     */
    public final void handleFailure(Context context, String errMsg) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm.isScreenOn()) {
            try {
                final String name = lib.keeper.core.process.ServiceName.getInstance().getName();
                if (!KeeperUtils.isProcessAlive(this, name)) {
                    final String action = getResources().getString(KeeperStrings.sk_period_receiver);
                    Intent intent = new Intent(action);
                    intent.putExtra("receive", "broadcast");
                    intent.setPackage(context.getPackageName());
                    sendBroadcast(intent);
                    KeeperUtils.log(this, "send broadcast from PeriodService.handleEx");
                }
            } catch (Exception e) {
                KeeperUtils.reportError(context, e, 30);
            }
        } else {
            KeeperUtils.log(context, "OneActivity start from PeriodService");
            OneActivity.start(context, errMsg);
        }
    }


    /**
     * Acts only on ACTION_SCREEN_OFF, which the platform delivers only to receivers registered at
     * runtime. Restart errors fall back to handleFailure.
     */
    class ScreenOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            final String action = intent.getAction();
            if (action != null
                    && action.equals(Intent.ACTION_SCREEN_OFF)) {
                final String name = lib.keeper.core.process.ServiceName.getInstance().getName();
                KeeperUtils.log(Config.appContext, "PeriodService.name=" + name);
                if (!KeeperUtils.isProcessAlive(context, name)) {
                    KeeperUtils.log(Config.appContext, "PeriodService.name not alive");
                    try {
                        // 再检测一次
                        if (!KeeperUtils.isProcessAlive(context, name)) {
                            KeeperUtils.log(Config.appContext, "PeriodService.name not alive");
                            KeeperUtils.restartProcess(context, name);
                        }
                    } catch (Exception e) {
                        KeeperUtils.reportError(context, e, 32);
                        handleFailure(context, e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Tracks registration so onDestroy only unregisters a receiver that was registered.
     * Unregistering one that was not registered throws.
     */
    public AtomicBoolean receiverRegistered = new AtomicBoolean(false);
    public ScreenOffReceiver screenOffReceiver;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        KeeperUtils.log(this, "PeriodService onCreate");
        super.onCreate();
        serviceRunning = true;
        // SDK 25 exactly gets neither branch. Below 25, the notification id is 90000000 + 0x8 =
        // 90000008.
        if (Build.VERSION.SDK_INT < 25) {
            startService(new Intent(this, PeriodInnerService.class));
            startForeground(90000000 + 0x8, new Notification());
        }
        // Registered on the application context, so onDestroy must unregister from that same
        // context.
        if (Build.VERSION.SDK_INT > 25) {
            final Context context = getApplicationContext();
            if (!receiverRegistered.get()) {
                if (screenOffReceiver == null) {
                    screenOffReceiver = new ScreenOffReceiver();
                }
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                context.registerReceiver(screenOffReceiver, filter);
                receiverRegistered.set(true);
            }
        }
        if (timer == null) {
            timer = new Timer();
            // The first run comes after 333 ms, then repeats every sk_period_service_interval ms.
            // The default of 142857 ms is about 2.4 minutes, measured between runs with fixed
            // delay.
            timer.schedule(new PeriodTask(), 333, Config.getLong(this, "sk_period_service_interval", 142857));
        }
    }

    @Override
    public void onDestroy() {
        KeeperUtils.log(this, "PeriodService onDestroy");
        final Context context = getApplicationContext();
        if (receiverRegistered.get()) {
            if (screenOffReceiver != null) {
                context.unregisterReceiver(screenOffReceiver);
            }
            receiverRegistered.set(false);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Stopped on every version, though it is only started below 25.
        stopService(new Intent(this, PeriodInnerService.class));
        serviceRunning = false;
    }

    public static void startPeriodService(final Context context) {
        try {
            // Skips starting when an instance in this process has already run onCreate. Failures
            // are reported with code 29.
            if (!serviceRunning) {
                Intent intent = new Intent(context, PeriodService.class);
                intent.setPackage(context.getPackageName());
                context.startService(intent);
            }
        } catch (Exception e) {
            KeeperUtils.reportError(context, e, 29);
        }
    }

    /**
     * The stop is always sent, whatever serviceRunning says.
     */
    public static void stopPeriodService(final Context context) {
        try {
            Intent intent = new Intent(context, PeriodService.class);
            intent.setPackage(context.getPackageName());
            context.stopService(intent);
        } catch (Exception e) {
            KeeperUtils.reportError(context, e, 69);
        }
    }
}
