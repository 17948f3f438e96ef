package com.zaldadex.servicekeeper.service;

import app.common.base.util.helper.KeeperUtils;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import lib.keeper.core.Config;

@TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
public class KeeperJobService extends JobService {
    /**
     * Finishes the job given in msg.obj and asks the scheduler to reschedule it.
     */
    class MessageCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            jobFinished((JobParameters) msg.obj, true);
            return true;
        }
    }

    /**
     * The handler is bound to the looper of the thread creating the service, so jobFinished runs
     * after onStartJob has returned.
     */
    public Handler messageHandler = new Handler(new MessageCallback());

    @Override
    public boolean onStartJob(JobParameters params) {
        try {
            KeeperUtils.log(this.getApplicationContext(), "WatcherService start from KeeperJobService.onStartJob");
            WatcherService.startWatcherService(Config.appContext);
        } catch (Exception e) {
            KeeperUtils.reportError(this.getApplicationContext(), e, 51);
        }
        // Message 1 carries params. Returning true keeps the job open until the handler finishes
        // it.
        messageHandler.sendMessage(Message.obtain(messageHandler, 1, params));
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Drops a pending finish message. Returning true asks the scheduler to retry the job.
        messageHandler.removeMessages(1);
        return true;
    }

}
