/*
 * Dialog click handler that opens storeUrl in a viewing activity and then ends the process,
 * whichever button was pressed. When the package com.android.vending is found, the intent is
 * pinned to it; otherwise any app able to view the URL may handle it.
 */
package app.stream;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/**
 * StoreOpenListener
 */

public class StoreOpenListener implements DialogInterface.OnClickListener {
    public StoreOpenListener(String storeUrl, Activity host) {
        this.storeUrl = storeUrl;
        this.activity = host;
    }

    public final String storeUrl;
    public final Activity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty or null URL skips straight to ending the process.
        if (!TextUtils.isEmpty(storeUrl)) {
            Context context = activity;
            String storeUrl = this.storeUrl;
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(storeUrl));
                // NEW_TASK lets the launched activity start in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                boolean hasPlay = false;
                try {
                    PackageInfo pi = context.getPackageManager().getPackageInfo("com.android.vending",
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                    hasPlay = pi != null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (hasPlay) {
                    intent.setPackage("com.android.vending");
                }
                context.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                anfe.printStackTrace();
            }
        }
        // the app exits whether or not the store could be opened
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
