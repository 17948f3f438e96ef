/*
 * Registers one shared receiver for screen-on, screen-off and user-present broadcasts. When the
 * user unlocks the device, it asks the reminder to check for lost reminders. Screen-on and
 * screen-off are delivered but cause no action in onReceive.
 */
package com.zaldadex.workout.lanredor.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import lanredor.DrinkModelCenter;
import logging.Logger;
import logging.LoggerFactory;

public final class LockScreenReceiver extends BroadcastReceiver {
    public static final LockScreenReceiver EMPTY = null;
    public static final LockScreenReceiver INSTANCE = new LockScreenReceiver();

    public static final void registerScreenReceiver(Context context) {
        // A null context returns silently, and nothing is registered.
        if (context == null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.addAction("android.intent.action.USER_PRESENT");
        // The shared INSTANCE is registered from code, because screen-on and screen-off broadcasts
        // reach only receivers registered at runtime, not manifest entries.
        context.registerReceiver(INSTANCE, intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null context or intent ends handling with no log and no reminder check.
        if (context != null && intent != null) {
            // On Android N and later nothing is done unless reminders are enabled
            if (Build.VERSION.SDK_INT >= 24 && !DrinkModelCenter.Companion.getInstance(context).getModel().isReminderEnabled()) {
                return;
            }
            if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
                Logger.Tagged logger = LoggerFactory.get("LockScreenReceiver");
                logger.log(3, (Throwable) null, "useer present, check reminder");
                DrinkModelCenter.Companion.getInstance(context).getModel().getReminder().checkLostReminder();
            }
        }
    }
}
