/*
 * Handles reminder broadcasts by first dropping any broadcast whose setTime is already in a list
 * of handled times kept in shared preferences. Otherwise it schedules the next reminder, stores
 * setTime in that list after pruning old entries, and then branches on the action's suffix.
 * Reminder and later-show actions end in onReminderSuccess, which logs and calls the subclass's
 * showNotification. Snooze actions reschedule or cancel through ReminderScheduler with fixed keys,
 * and unmatched actions go to onCustomAction. Subclasses supply showNotification and
 * cancelNotification and may override shouldSkip, onCustomAction and remindLater.
 */
package com.zj.lib.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import analytics.EventLogger;
import com.common.base.sync.DataSyncHelper;
import reminder.ReminderScheduler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public abstract class ReminderBaseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null) {
            return;
        }

        String action = intent.getAction();

        Log.d("ReminderReceiver", "onReceive: " + action);

        if (TextUtils.isEmpty(action)) {
            return;
        }

        // The formatter is used only to make the logged trigger time readable.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Broadcasts without a setTime extra read 0, so they all share the same value in the
        // handled-time check below.
        long setAlarmTime = intent.getLongExtra("setTime", 0L);
        Log.d("ReminderReceiver", "onReceive: setTime = " + setAlarmTime + "(" + sdf.format(new Date(setAlarmTime)) + ")");


        String type = intent.getStringExtra("type");

        // Skip a reminder whose trigger time has already been handled
        SharedPreferences sp = context.getSharedPreferences("reminder_sp", Context.MODE_PRIVATE);
        // Handled trigger times are stored as a JSON array of millisecond values.
        String jsonArray = sp.getString("arrived_reminder", "");
        boolean needShow = true;
        if (!TextUtils.isEmpty(jsonArray)) {

            JSONArray array = new JSONArray();
            try {
                // If parsing fails the array stays empty, so the reminder counts as not yet shown.
                array = new JSONArray(jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (array.length() != 0) {
                for (int i = 0; i < array.length(); i++) {
                    // optLong yields 0 for an entry that is not a number.
                    long t = array.optLong(i);
                    if (t == setAlarmTime) {
                        needShow = false;
                    }
                }
            }
        }

        if (!needShow) {
            Log.e("ReminderReceiver", "--reminder has showed--");
            return;
        } else {
            // The next reminder is scheduled for every broadcast that passes the duplicate check,
            // whatever its action turns out to be.
            ReminderScheduler.scheduleNext(context);
        }

        // The list is read again for rewriting; if it cannot be parsed, array stays null and this
        // setTime is not recorded.
        JSONArray array = null;
        jsonArray = sp.getString("arrived_reminder", "");
        if (TextUtils.isEmpty(jsonArray)) {
            array = new JSONArray();
        } else {
            try {
                array = new JSONArray(jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Keep only the handled times of the current day, then add this one
        if (array != null) {
            JSONArray newArray = new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                long t = array.optLong(i);
                long now = System.currentTimeMillis();
                // With now at 10:00, an entry from 08:00 the same day (tDiff of minus two hours)
                // is kept, while one from 23:00 the day before is within 24 hours but is dropped
                // if getDay differs.
                long tDiff = t - now;
                // Each stored time is kept only if it lies within 24 hours of now and has the same
                // ReminderScheduler.getDay value. This keeps the list short. The current setAlarmTime
                // is added after filtering.
                boolean needSave = tDiff < 24 * 60 * 60 * 1000
                        && tDiff > -24 * 60 * 60 * 1000
                        && ReminderScheduler.getDay(t) == ReminderScheduler.getDay(now);
                if (needSave) {
                    newArray.put(Long.valueOf(t));
                }
            }
            newArray.put(setAlarmTime);
            // commit writes synchronously, so a broadcast handled right after this one already
            // sees the new setTime.
            sp.edit().putString("arrived_reminder", newArray.toString()).commit();
        }

        // Matching on the suffix accepts actions with any prefix before these names.
        if (action.endsWith("com.zj.lib.reminder.action.REMINDER")) {

            if (shouldSkip()) {
                return;
            }

            boolean showReminder = false;
            // The reminder is shown only when at least one condition accepts the trigger time; an
            // empty list means it is never shown.
            List<ReminderCondition> delays = ReminderScheduler.getConditions(context);
            for (ReminderCondition d : delays) {
                if (d.isAvailable(context, setAlarmTime)) {
                    showReminder = true;
                    break;
                }
            }

            if (!showReminder) {
                Log.e("ReminderReceiver", "--reminder is not available--");
                return;
            }

            onReminderSuccess(context, type);


        } else if (action.endsWith("com.zj.lib.reminder.action.REMINDER_LATER_SHOW")) {
            if (shouldSkip()) {
                return;
            }
            onReminderSuccess(context, type);
        } else if (action.endsWith("com.zj.lib.reminder.action.REMINDER_LATER")) {

            remindLater(context);
        } else if (action.endsWith("com.zj.lib.reminder.action.EXERCISE_SNOOZE_LATER")) {

            // The snooze waits 2 minutes in debug mode and otherwise 30 minutes, that is 1,800,000
            // ms.
            long time = (ReminderScheduler.debug ? 2 * 60 : 30 * 60 ) * 1000;
            // Cancelling key 3 before scheduling under the same key leaves only one pending
            // snooze.
            ReminderScheduler.cancel(context, 3);
            ReminderScheduler.schedule(context, time, "com.zj.lib.reminder.action.EXERCISE_SNOOZE", 3);

            DataSyncHelper.sync(context);
        } else if (action.endsWith("com.zj.lib.reminder.action.EXERCISE_SNOOZE")) {
            if (shouldSkip()) {
                return;
            }
            // When the snooze fires, the notification of type 3 is cancelled.
            cancelNotification(context, 3);
            DataSyncHelper.sync(context);
        } else if (action.endsWith("com.zj.lib.reminder.action.DELETE")) {
            // Dismissing the notification is only logged.
            EventLogger.log(context, "reminder", "reminder_delete");
        } else {
            onCustomAction(context, action);
        }
    }

    /**
     * Does nothing by default; subclasses override it to handle their own actions.
     */
    public void onCustomAction(Context context, String action) {

    }

    public void onReminderSuccess(Context context, String type) {
        EventLogger.log(context, "reminderType", type);
        EventLogger.log(context, "reminder_success", new String[]{"type"}, new Object[]{type});

        // Type 0 is always passed to showNotification here, whatever string type came with the
        // broadcast.
        showNotification(context, 0);
    }

    public abstract void showNotification(Context context, int type);

    public abstract void cancelNotification(Context context, int type);

    /**
     * Returning true from an override stops the reminder, later-show and snooze actions before any
     * notification work.
     */
    public boolean shouldSkip() {
        return false;
    }

    public void remindLater(Context context) {
        ReminderScheduler.cancel(context, 0);
        // Waits 2 minutes in debug mode, otherwise 10 minutes (600,000 ms).
        long waitTime = (ReminderScheduler.debug ? 2 * 60 : 10 * 60) * 1000;
        // The key is 2049 plus the stored reminders_num; with the default of 1 it is 2050.
        int intentKey = 1 + 2048;
        int reminderNumPref = context.getSharedPreferences("reminder_sp", Context.MODE_PRIVATE).getInt("reminders_num", 1);
        intentKey += reminderNumPref;
        ReminderScheduler.schedule(context, waitTime, "com.zj.lib.reminder.action.REMINDER_LATER_SHOW", intentKey);

        try {
            DataSyncHelper.sync(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
