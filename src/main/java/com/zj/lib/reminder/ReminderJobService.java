/*
 * Turns a finished job back into a broadcast. It copies the job's setTime and action extras into
 * an intent limited to this app's package, adds the job id and type "JOB", and sends it so the
 * receiver for that action handles it. onStartJob returns false, so the job counts as done at
 * once, and onStopJob returning false means a stopped job is not rescheduled.
 */
package com.zj.lib.reminder;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;
import android.util.Log;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ReminderJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        Log.e("-job-", "-job success-" + params.getJobId());

        try {
            PersistableBundle bundle = params.getExtras();
            if (bundle != null) {
                // getLong returns 0 when the job has no setTime extra.
                long setTime = bundle.getLong("setTime");
                String action = bundle.getString("action");
                Intent intent = new Intent();
                intent.setAction(action);
                intent.setPackage(getPackageName());
                intent.putExtra("id", params.getJobId());
                intent.putExtra("setTime", setTime);
                intent.putExtra("type", "JOB");
                sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
