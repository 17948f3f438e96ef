/*
 * start opens the activity with the reason as an extra. onCreate restarts the process named by
 * ServiceName through KeeperUtils and closes the activity straight away, whether or not that
 * worked.
 */
package com.zaldadex.servicekeeper.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.common.base.util.helper.KeeperUtils;

/**
 * An empty screen the keeper opens while the screen is off, when a service may not be started from the background:
 * from it, the watched service starts again; then it closes.
 */
public class OneActivity extends Activity {
    public static void start(Context context, String reason) {
        Intent intent = new Intent(context, OneActivity.class);
        intent.putExtra("reason", reason);
        // NEW_TASK lets a context that is not an activity, such as a service, start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            KeeperUtils.restartProcess(this, lib.keeper.core.process.ServiceName.getInstance().getName());
        } catch (Exception e) {
            // Failures go to KeeperUtils.reportError with code 60 and go no further.
            KeeperUtils.reportError(this, e, 60);
        }
        finish();
    }
}
