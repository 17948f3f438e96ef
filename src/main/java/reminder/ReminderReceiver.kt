/*
 * Shows and cancels the workout reminder for the reminder library's base receiver. The content tap
 * and the start action open SplashActivity with an action from ReminderActions and a boolean
 * extra. Later and dismissal send broadcasts limited to this package, and cancelling removes the
 * notification by the type it was shown with.
 */
package reminder

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.strings.StringDecoder
import com.zj.lib.reminder.Reminder
import com.zj.lib.reminder.ReminderBaseReceiver
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.SplashActivity
import notification.ReminderActions

/**
 * The workout reminder's receiver (its alarms and notification actions, see ReminderScheduler): shows the reminder,
 * whose tap and "start" open the app as a notification opens it, whose "later" puts it off, and whose dismissal is logged.
 */
class ReminderReceiver : ReminderBaseReceiver() {

    override fun showNotification(context: Context, type: Int) {
        val open = Intent(context, SplashActivity::class.java)
            .setAction(ReminderActions.getAction(context, StringDecoder.decode("", "")))
            .putExtra(StringDecoder.decode("", ""), true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The content tap and the start action use the same request code and the same intent, so
        // they resolve to one PendingIntent and behave the same.
        val builder = Reminder.Builder(context)
            .setId(type)
            .setChannelId("normal")
            .setSmallIcon(R.drawable.ic_notification_v21)
            .setColor(R.color.reminder_accent)
            .setTitleRes(R.string.reminder_title)
            .setBigTitleRes(R.string.reminder_title)
            .setText(context.getString(R.string.reminder_text))
            .setContentIntent(PendingIntent.getActivity(context, type, open, flags()))
            .setFirstAction(context.getString(R.string.reminder_start), PendingIntent.getActivity(context, type, open, flags()))
            .setSecondAction(context.getString(R.string.reminder_later), broadcast(context, ReminderScheduler.ACTION_LATER))
        builder.deleteIntent = broadcast(context, ReminderScheduler.ACTION_DELETE)
        builder.build().show()
    }

    /**
     * cancel takes the same type that showNotification passes to setId.
     */
    override fun cancelNotification(context: Context, type: Int) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(type)
    }

    /**
     * Both broadcasts share request code 1 but remain separate PendingIntents because their
     * actions differ; setPackage keeps them inside the app.
     */
    private fun broadcast(context: Context, action: String): PendingIntent =
        PendingIntent.getBroadcast(context, 1, Intent(action).setPackage(context.packageName), flags())

    /**
     * FLAG_IMMUTABLE exists from API 23 and new PendingIntents must state their mutability from
     * API 31; FLAG_UPDATE_CURRENT refreshes the extras of a PendingIntent that already exists.
     */
    private fun flags() = PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE else 0)
}
