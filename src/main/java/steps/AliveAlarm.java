/*
 * Schedules and cancels a one-shot wake-up broadcast to this app. Both schedule and cancel build
 * their PendingIntent with the same helper from the context and id. Because of that, cancel
 * removes only the alarm that was set with that same id. Setting again with an id already in use
 * replaces the pending alarm rather than adding a second one.
 */
package steps;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import views.ViewInflater;

/** An alarm that wakes the step counter service at the next day's start: it sends the service its date change. */
public final class AliveAlarm {
    private AliveAlarm() {
    }

    private static PendingIntent intent(Context context, int id) {
        // setPackage limits delivery to this app's own receivers; the action string comes from
        // ViewInflater.getAction.
        Intent intent = new Intent(ViewInflater.getAction(context, ".ACTION_BROADCAST_DATE_CHANGED")).setPackage(context.getPackageName());
        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent for this id; from API 23 it is also
        // marked immutable.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        return PendingIntent.getBroadcast(context, id, intent, flags);
    }

    public static void schedule(Context context, int id, long delayMillis) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Uses the elapsed-realtime clock, so wall-clock changes don't shift it; a negative delay
        // is clamped to 0 and fires at once.
        if (am != null) am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + Math.max(delayMillis, 0), intent(context, id));
    }

    public static void cancel(Context context, int id) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Finds the alarm through an equal PendingIntent, meaning the same request id and an
        // intent with the same action and package.
        if (am != null) am.cancel(intent(context, id));
    }
}
