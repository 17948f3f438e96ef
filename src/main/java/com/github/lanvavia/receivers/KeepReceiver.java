/*
 * Logs each broadcast it receives under the "KeepReceiver" tag and does nothing else. A second
 * line with the intent's action is written only when both the intent and its action are present.
 */
package com.github.lanvavia.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.logging.printer.Logger;
import app.logging.printer.Logs;

public final class KeepReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger logger = Logs.printer;
        logger.tag("KeepReceiver");
        logger.log(6, null, "Keep receiver start", new Object[0]);
        if (!(intent == null || TextUtils.isEmpty(intent.getAction()))) {
            Logger logger2 = Logs.printer;
            logger2.tag("KeepReceiver");
            logger2.log(6, null, String.valueOf(intent.getAction()), new Object[0]);
        }
    }
}
