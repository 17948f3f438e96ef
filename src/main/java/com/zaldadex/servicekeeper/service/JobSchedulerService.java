package com.zaldadex.servicekeeper.service;

import app.common.base.util.helper.KeeperUtils;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import lib.keeper.core.Config;
import lib.keeper.core.process.ServiceName;
import lib.keeper.core.KeeperStrings;

/**
 * Unlike FirebaseJobService, onStartJob here restarts the process without checking
 * Config.isEnabled.
 */
@TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerService extends JobService {

    public void scheduleJob(JobInfo t) {
        JobScheduler mJobScheduler = (JobScheduler) this.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        mJobScheduler.schedule(t);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        try {
            KeeperUtils.log(this.getApplicationContext(), "JobSchedulerService.onStartJob");
            final String name = lib.keeper.core.process.ServiceName.getInstance().getName();
            if (!KeeperUtils.isProcessAlive(this, name)) {
                // A second liveness check right before restarting avoids restarting a process that
                // has just come back.
                try {
                    // 再检测一次
                    if (!KeeperUtils.isProcessAlive(JobSchedulerService.this, name)) {
                        KeeperUtils.restartProcess(JobSchedulerService.this, name);
                    }
                } catch (Exception e) {
                    KeeperUtils.reportError(JobSchedulerService.this, e, 4);
                    handleFailure(this, e.getMessage());
                }
            }
        } catch (Exception e) {
            KeeperUtils.reportError(JobSchedulerService.this, e, 5);
        }
        // From N on, buildJobInfo makes a one-shot job, so each run schedules the next one itself.
        // Before N, the periodic job repeats without help.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            scheduleJob(buildJobInfo());
        }
        jobFinished(params, true);
        return true;
    }

    public JobInfo buildJobInfo() {
        // Every schedule call uses job id 3344, so scheduling again replaces the pending job
        // instead of adding another.
        final JobInfo.Builder builder = new JobInfo.Builder(
                3344,
                new ComponentName(this, JobSchedulerService.class));
        // 执行最小网络状态
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        // A persisted job survives reboots. The platform only accepts this if the app holds
        // RECEIVE_BOOT_COMPLETED.
        builder.setPersisted(true);
        builder.setRequiresCharging(false);
        builder.setRequiresDeviceIdle(false);
        // Falls back to 600000 ms, which is 10 minutes, when sk_jsh_interval is not configured.
        final long interval = Config.getLong(this, "sk_jsh_interval", 600000L);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Minimum latency equal to the deadline makes the job due one interval after
            // scheduling, e.g. 10 minutes with the default. Retries back off linearly by the same
            // interval.
            builder.setMinimumLatency(interval);
            builder.setOverrideDeadline(interval);
            builder.setMinimumLatency(interval);
            builder.setBackoffCriteria(interval, JobInfo.BACKOFF_POLICY_LINEAR);
        } else {
            builder.setPeriodic(interval);
        }
        return builder.build();
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    /**
     * 异常处理：亮屏时发送Broadcast，否则启动OneActivity
     */
    public final void handleFailure(Context context, String errMsg) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm.isScreenOn()) {
            try {
                final String name = lib.keeper.core.process.ServiceName.getInstance().getName();
                if (!KeeperUtils.isProcessAlive(context, name)) {
                    final String action = context.getResources().getString(KeeperStrings.sk_period_receiver);
                    Intent intent = new Intent(action);
                    intent.putExtra("receive", "broadcast");
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);
                    KeeperUtils.log(context, "send broadcast from JobSchedulerService.handleEx");
                }
            } catch (Exception e) {
                KeeperUtils.reportError(JobSchedulerService.this, e, 14);
            }
        } else {
            KeeperUtils.log(context, "OneActivity start from JobSchedulerService");
            OneActivity.start(context, errMsg);
        }
    }
}
