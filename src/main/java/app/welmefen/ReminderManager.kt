/*
 * Schedules and delivers a recurring drink reminder inside a daily time window read from
 * LanreDorPrefs. start registers the drink and screen receivers, arms the next trigger through
 * scheduleAlarm, and may queue checkLostReminder; scheduleAlarm takes its time from nextAlarmTime
 * and arms both an AlarmManager alarm and a JobScheduler job for that same time. checkLostReminder
 * takes the current slot from findValidTime, records it in AlarmPrefs, and then either starts the
 * full-screen activity through showAlert or posts showNotification. All state is shared through
 * LanreDorPrefs and AlarmPrefs, and nextAlarmTime can write targetAlertTime, which later decides
 * whether an alert for a slot is skipped.
 */
package app.welmefen

import analytics.EventLogger
import android.app.AlarmManager
import android.app.KeyguardManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.PersistableBundle
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.settings.AlarmPrefs
import app.settings.DrinkConfig
import app.settings.LanreDorPrefs
import app.support.AppUtils
import com.zaldadex.workout.lanredor.activity.WelmeFenActivity
import com.zaldadex.workout.lanredor.reminder.DrinkJobService
import com.zaldadex.workout.lanredor.reminder.DrinkReceiver
import com.zaldadex.workout.lanredor.reminder.LockScreenReceiver
import helpers.AppForeground
import notification.ReminderActions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LoggerFactory
import lanredor.DrinkModelCenter
import dradavia.femalefitness.womenworkout.loseweight.R
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

/**
 * Drives the drink reminder: works out reminder slots inside the daily window, keeps one alarm
 * plus a backup job armed, and decides between the full-screen alert and a notification. The
 * intervalFactors values scale reminderInterval in the slot checks.
 */
class ReminderManager(val context: Context, val intervalFactors: DrinkConfig) {


    /**
     * Logger name for every log line here; the companion's showAlert reads it through the instance
     * it is given.
     */
    private val logTag = "ReminderManager"
    /**
     * showAlert lives here as a static helper that takes the manager explicitly, so it can be
     * called from the coroutine and from the ad-load callback in checkLostReminder.
     */
    companion object {
        //显示喝水提醒弹窗
        private fun showAlert(reminderManager: ReminderManager) {
            LoggerFactory.get(reminderManager.logTag)
                .log(Log.DEBUG, null, "show drink reminder alert")

            // The current slot is read first; -1 means now is outside the window, and then no
            // notification is posted below.
            val validTime = reminderManager.findValidTime()

            // The activity is started and counted only while the app is in the background; the
            // count and time feed the alertMaxFactor and protectFactor checks in
            // checkLostReminder.
            if (!AppForeground.isForeground) {
                // Both writes are grouped in one edit; if either throws, the edit is rolled back
                // and rethrown, so commit is never reached with half the values.
                AlarmPrefs.beginEdit()
                try {
                    AlarmPrefs.alertShowCount = AlarmPrefs.alertShowCount + 1
                    AlarmPrefs.alertShowTime = System.currentTimeMillis()
                } catch (e: Exception) {
                    AlarmPrefs.rollback()
                    throw e
                }

                AlarmPrefs.commit()
                val intent = Intent(reminderManager.context, WelmeFenActivity::class.java)
                // NEW_TASK is needed because the context may not be an Activity; CLEAR_TOP reuses
                // an existing WelmeFenActivity in the task instead of stacking another.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                reminderManager.context.startActivity(intent)

            }
            if (validTime != -1L) {
                //如果是另外的提醒时间，则同时显示通知
                if (validTime != AlarmPrefs.targetNotificationTime) {
                    reminderManager.showNotification(false)
                    // nextAlarmTime is called only for this log text, but it can also write
                    // targetAlertTime as a side effect.
                    LoggerFactory.get(reminderManager.logTag)
                        .info("change alert show time to ${reminderManager.nextAlarmTime()}")
                    // Storing the slot as targetNotificationTime keeps the notification branch of
                    // checkLostReminder from posting again for the same slot.
                    AlarmPrefs.targetNotificationTime = validTime
                }
            }
        }
    }

    /**
     * 取消提醒闹钟
     */
    fun cancelAlarm() {
        // From API 31, a PendingIntent must state its mutability, so IMMUTABLE is added there.
        val piFlag = if (Build.VERSION.SDK_INT >= 31) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // Same action, package and request code 100 as in scheduleAlarm, so this PendingIntent
        // matches the armed alarm; extras are not part of the match, so the missing
        // extra_trigger_time does not matter.
        val intent = Intent(ReminderActions.getAction(context, "alarm_drink"))
        intent.setPackage(context.packageName)
        val pendingIntent =
            PendingIntent.getBroadcast(context, 100, intent, piFlag)
        // AlarmManager.cancel removes any alarm whose PendingIntent matches this one.
        pendingIntent?.let {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(it)
        }
    }

    /**
     * 找出有效的提醒时间， 若在无效时间段内则返回-1
     */
    fun findValidTime(): Long {
        // Both bounds are compared with System.currentTimeMillis below, so they serve as absolute
        // times for today's window.
        var startTime =
            AppUtils.timeOfDayMillis(
                LanreDorPrefs.reminderStartHour,
                LanreDorPrefs.reminderStartMinute
            )
        var endTime =
            AppUtils.timeOfDayMillis(
                LanreDorPrefs.reminderEndHour,
                LanreDorPrefs.reminderEndMinute
            )
        //无效时间段，选择默认时间段
        if (endTime - startTime < 6 * 60L * 60L * 1000L) {
            // A window shorter than 6 hours falls back to 08:00-22:00; an end before the start
            // gives a negative difference and also falls back, e.g. 21:00-02:00.
            startTime =
                AppUtils.timeOfDayMillis(8, 0)
            endTime =
                AppUtils.timeOfDayMillis(22, 0)
        }
        // Added to epoch millis below, so the interval is in milliseconds.
        val interval = LanreDorPrefs.reminderInterval
        val now = System.currentTimeMillis()
        // Being exactly at the start counts as outside the window, as does being exactly at the
        // end below.
        if (now <= startTime) {
            //在开始时间之前
            return -1L
        }
        if (now >= endTime) {
            //在无效时间段内
            return -1L
        }
        // Slots count forward from startTime, as in nextAlarmTime, and the last slot not after now
        // is kept. Example: window 08:00-22:00, interval 2h, now 13:30 gives 08, 10, 12, so the
        // result is 12:00. The interval must be positive or this loop never ends.
        var nextTime = startTime
        while (nextTime + interval <= now) {
            nextTime += interval
        }
        if (nextTime >= startTime) {
            return nextTime
        }
        return -1L
    }

    /**
     * Does nothing while the module is off or the mode is 0; otherwise it arms the alarm before
     * registering the receivers.
     */
    fun start() {

        if (!LanreDorPrefs.moduleEnable) {
            LoggerFactory.get(logTag).log(Log.DEBUG, null, "drink module not enabled")
            return
        }
        if (LanreDorPrefs.reminderMode == 0) {
            LoggerFactory.get(logTag).log(Log.DEBUG, null, "drink reminder not enabled")
            return
        }
        scheduleAlarm()
        val drinkFilter = IntentFilter()
        drinkFilter.addAction(
            ReminderActions.getAction(
                context,
                "alarm_drink"
            )
        )

        // From API 34, context-registered receivers must declare an export flag, so
        // RECEIVER_EXPORTED is passed there.
        if (Build.VERSION.SDK_INT >= 34) {
            context.registerReceiver(DrinkReceiver.receiver, drinkFilter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(DrinkReceiver.receiver, drinkFilter)
        }

        // Screen on, screen off and user-present broadcasts go to LockScreenReceiver.
        val screenFilter = IntentFilter()
        screenFilter.addAction(Intent.ACTION_SCREEN_ON)
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF)
        screenFilter.addAction(Intent.ACTION_USER_PRESENT)

        if (Build.VERSION.SDK_INT >= 34) {
            context.registerReceiver(
                LockScreenReceiver.INSTANCE,
                screenFilter,
                Context.RECEIVER_EXPORTED
            )
        } else {
            context.registerReceiver(LockScreenReceiver.INSTANCE, screenFilter)
        }
        //首次启动时记录当前的有效提醒时间
        val validTime = findValidTime()
        // On the first run, installAlarmDrink is 0, so the current slot value is stored as the
        // install marker and the method returns without any check.
        if (AlarmPrefs.installAlarmDrink == 0L) {
            AlarmPrefs.installAlarmDrink = validTime
            return
        }
        // Grace period of one interval: with the marker at 10:00 and a 1h interval, no
        // lost-reminder check happens before 11:00.
        if (System.currentTimeMillis() < AlarmPrefs.installAlarmDrink + LanreDorPrefs.reminderInterval) {
            //新用户不需要检查
            return
        }

        // checkLostReminder writes triggeredAlarmDrink for each slot it processes, so a different
        // current slot means this slot was never processed; the check runs after 3 s.
        if (validTime != AlarmPrefs.triggeredAlarmDrink) {
            LoggerFactory.get(logTag)
                .log(Log.DEBUG, null, "check lost reminder")
            // The task runs on the Timer thread; checkLostReminder moves its display work to
            // Dispatchers.Main itself.
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    checkLostReminder()
                }
            }, 3000)
        }
    }

    /**
     * 计算下一次提醒时间
     */
    fun nextAlarmTime(): Long {
        var start =
            AppUtils.timeOfDayMillis(
                LanreDorPrefs.reminderStartHour,
                LanreDorPrefs.reminderStartMinute
            )
        var end =
            AppUtils.timeOfDayMillis(
                LanreDorPrefs.reminderEndHour,
                LanreDorPrefs.reminderEndMinute
            )
        //无效时间段，选择默认时间段
        if (end - start < 6 * 60L * 60L * 1000L) {
            //6小时
            start = AppUtils.timeOfDayMillis(8, 0)
            end = AppUtils.timeOfDayMillis(22, 0)
        }
        val interval = LanreDorPrefs.reminderInterval
        val now = System.currentTimeMillis()
        // Before the start, the reminder is today's start time.
        if (now <= start) {
            //在开始时间之前
            return start
        }
        // Strictly after the end, the reminder is tomorrow's start; Calendar.add on DAY_OF_YEAR
        // keeps the wall-clock time across a DST change. Exactly at the end, the code falls
        // through to the slot loop.
        if (now > end) {
            //在无效时间段内
            val c = Calendar.getInstance()
            c.timeInMillis = start
            c.add(Calendar.DAY_OF_YEAR, 1)
            return c.timeInMillis
        }
        // Rounds up to the first slot at or after now: with a 08:00-22:00 window and a 2h
        // interval, 13:30 gives 14:00 and 12:00 exactly gives 12:00.
        var nextTime = start
        while (nextTime < now) {
            nextTime += interval
        }
        //判断是否已经喝了水
        val drinkTime = LanreDorPrefs.drinkTime
        // A drink logged within beforeFactor intervals before the slot skips it. With beforeFactor
        // 0.5, a 2h interval and a 14:00 slot, a drink at 13:10 falls in [13:00, 14:00), so
        // targetAlertTime becomes 14:00 and 16:00 is returned.
        if ((nextTime - intervalFactors.beforeFactor * interval).toLong() <= drinkTime && drinkTime < nextTime) {
            LoggerFactory.get(logTag)
                .info("Drink at:${AppUtils.formatDate(drinkTime)} delay reminder one interval")
            AlarmPrefs.targetAlertTime = nextTime
            nextTime += interval
        }
        // A slot pushed past the end moves to tomorrow's start: with the end at 22:00, 23:00
        // becomes 08:00 the next day.
        if (nextTime > end) {
            val c = Calendar.getInstance()
            c.timeInMillis = start
            c.add(Calendar.DAY_OF_YEAR, 1)
            return c.timeInMillis
        }

        return nextTime
    }

    /** The reminder's mode changed: on, the reminder is turned on; off, its alarm is cancelled. */
    fun update() {
        if (LanreDorPrefs.reminderMode != 0) start() else cancelAlarm()
    }

    /** The reminder turned on again (water tracking was switched back on). */
    fun restart() = start()

    /**
     * getNextTime and getRemindTimes both run nextAlarmTime, so reading them can also write
     * targetAlertTime.
     */
    fun getNextTime(): Long = nextAlarmTime()

    fun getRemindTimes(): Long = getNextTime()

    /**
     * Runs the whole start path, not only scheduleAlarm.
     */
    fun refreshAlarm() = restart()

    //重置提醒
    fun resetReminder() {
        // drinkTime is saved first so nextAlarmTime, reached via scheduleAlarm, sees this drink.
        // Setting targetAlertTime to the current slot makes checkLostReminder skip the alert for
        // it.
        LanreDorPrefs.drinkTime = System.currentTimeMillis()
        // Outside the window this is -1, which is then stored as targetAlertTime.
        val validTime = findValidTime()
        AlarmPrefs.targetAlertTime = validTime
        scheduleAlarm()
    }

    /**
     * 调度警告
     */
    fun scheduleAlarm() {
        // With the module off, this returns without cancelling an alarm that is already armed.
        if (!LanreDorPrefs.moduleEnable) {
            return
        }
        // With reminders off, the alarm is cancelled but ReminderJobScheduler is still asked for
        // job 1000.
        if (LanreDorPrefs.reminderMode == 0) {
            cancelAlarm()
            ReminderJobScheduler.scheduleJob(context, 1000)
            return
        }
        cancelAlarm()

        val apiLevel = Build.VERSION.SDK_INT
        // JobScheduler.schedule replaces a job with the same id, so when a future trigger exists,
        // the JobInfo with id 1000 built below replaces whatever this call set up.
        ReminderJobScheduler.scheduleJob(context, 1000)

        // nextAlarmTime can write targetAlertTime here as a side effect.
        var trigTime = nextAlarmTime()

        // Only a future time is armed; a slot equal to the current moment is not.
        if (trigTime > System.currentTimeMillis()) {
            val piFlag = if (apiLevel >= 31) {
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            val intent = Intent(ReminderActions.getAction(context, "alarm_drink"))
            // The slot travels to the receiver as an extra; since extras are not part of
            // PendingIntent matching, FLAG_UPDATE_CURRENT replaces the extra on the existing
            // PendingIntent.
            intent.putExtra("extra_trigger_time", trigTime)
            intent.setPackage(context.packageName)
            val pendingIntent =
                PendingIntent.getBroadcast(context, 100, intent, piFlag)
            pendingIntent?.let {
                try {
                    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

                    // From API 31, exact alarms depend on permission; without it,
                    // setAndAllowWhileIdle is used, which the system may deliver late.
                    if (apiLevel >= 31) {
                        if (alarmManager.canScheduleExactAlarms()) {
                            alarmManager.setExactAndAllowWhileIdle(
                                AlarmManager.RTC_WAKEUP,
                                trigTime,
                                it
                            )
                        } else {
                            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, trigTime, it)
                        }
                    } else {
                        alarmManager.setExactAndAllowWhileIdle(
                            AlarmManager.RTC_WAKEUP,
                            trigTime,
                            it
                        )
                    }
                } catch (e: Exception) {
                    // Any exception from arming, such as a SecurityException, is printed, and the
                    // backup job below is still scheduled.
                    e.printStackTrace()
                }

            }
            // A backup job for DrinkJobService carries the same trigger time: with the trigger 40
            // minutes away, it may run from 40:00 to 40:30 from now.
            val cn = ComponentName(context, DrinkJobService::class.java)
            val builder = JobInfo.Builder(1000, cn)
            // Positive because trigTime was checked to be in the future just above.
            val delay = trigTime - System.currentTimeMillis()
            builder.setMinimumLatency(delay)
            //设置执行的最晚时间
            //延期30s
            builder.setOverrideDeadline(delay + 30 * 1000)
            val bundle = PersistableBundle()
            bundle.putLong("extra_trigger_time", trigTime)
            builder.setExtras(bundle)
            val jobScheduler =
                context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            try {
                jobScheduler.schedule(builder.build())
            } catch (e: Exception) {
            }

            Log.d("Jobs", "Schedule job:1000")
            // The Calendar is used only to print a readable time in the log.
            val showTime = Calendar.getInstance()
            showTime.timeInMillis = trigTime
            LoggerFactory.get(logTag)
                .info("schedule drink alarm at:${showTime.time} interval:${LanreDorPrefs.reminderInterval}")
        }
    }



    /**
     * The channel id depends on the mode because a channel's importance and sound cannot be
     * changed by the app once created; mute, high and default each get their own channel.
     */
    fun showNotification(isHighMode: Boolean) {
        LoggerFactory.get(logTag).log(Log.DEBUG, null, "show drink reminder notification")
        // Mute mode (reminderMode == 1) takes precedence over isHighMode.
        val isMuteMode = LanreDorPrefs.reminderMode == 1
        var suffix = ""
        if (isMuteMode) {
            suffix = "_mute"
        } else if (isHighMode) {
            suffix = "_high"
        }
        val channelId = context.packageName + ".notification_channel_drink" + suffix
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                // A channel is created only if it does not exist yet, so later changes to these
                // settings do not reach existing channels.
                if (notificationManager != null && notificationManager.getNotificationChannel(channelId) == null) {
                    // Mode 1 gives the _mute channel at LOW importance with no custom sound;
                    // isHighMode outside mute gives _high at HIGH; otherwise the default channel
                    // is used.
                    var importance = NotificationManager.IMPORTANCE_DEFAULT
                    if (isMuteMode) {
                        importance = NotificationManager.IMPORTANCE_LOW
                    } else if (isHighMode) {
                        importance = NotificationManager.IMPORTANCE_HIGH
                    }
                    val channel = NotificationChannel(
                        channelId,
                        context.getString(R.string.wt_notification_drink_channel_title),
                        importance
                    )
                    channel.enableVibration(true)
                    if (!isMuteMode) {
                        val audioAttrs = AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                            .build()
                        // On API 26 and later, the channel's sound is what plays; the builder's
                        // setSound further down applies on older versions.
                        channel.setSound(
                            Uri.parse(
                                "android.resource://" + context.packageName
                                        + "/" + R.raw.drink_reminder
                            ), audioAttrs
                        )
                    }

                    notificationManager.createNotificationChannel(channel)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Utilize FLAG_IMMUTABLE for Android 12 and later.
        val piFlag =  if (Build.VERSION.SDK_INT >= 31) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // A tap opens the activity that handles action_add_drink in this package, with extras
        // marking the source as the notification and the type as Drink.
        val intent = Intent(ReminderActions.getAction(context, "action_add_drink"))
        intent.putExtra("extra_from", "Notification")
        intent.putExtra("extra_type", "Drink")
        intent.setPackage(context.packageName)
        val pi =
            PendingIntent.getActivity(context, 1000, intent, piFlag)

        val builder = NotificationCompat.Builder(context, channelId)
        // Below API 31, this one layout is used as the only content view; from 31, it becomes the
        // expanded view and widget_notification_text is the collapsed one.
        val remoteViews = RemoteViews(
            context.packageName,
            R.layout.wt_notification_drink_water_reminder
        )
        // The subtitle is a randomly chosen string resource.
        val quotesTextRes = AppUtils.pickRandomStringRes()

        remoteViews.setTextViewText(R.id.wt_notification_subtitle_tv, context.getString(quotesTextRes))
        remoteViews.setTextViewText(R.id.wt_notification_title_tv,context.getString(R.string.wt_drink_title))
        remoteViews.setTextViewText(R.id.wt_notification_btn, context.getString(R.string.wt_btn_drank))
        builder.setContent(remoteViews)
        if (Build.VERSION.SDK_INT >= 31) {
            builder.setCustomBigContentView(remoteViews)
            val bottomRemoteViews = RemoteViews(
                context.packageName,
                R.layout.widget_notification_text
            )
            builder.setCustomContentView(bottomRemoteViews)
        } else {
            builder.setCustomContentView(remoteViews)
        }
        builder.setContentIntent(pi)
        builder.setSmallIcon(R.drawable.wt_drink_icon)

        // The time shown is the current slot, not the moment of posting.
        val targetDrinkTime = findValidTime()
        builder.setWhen(targetDrinkTime)

        if (!isMuteMode) {
            val uri = Uri.parse(
                "android.resource://" + context.packageName
                        + "/" + R.raw.water
            )

            builder.setSound(uri)
        }
        try {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Fixed id 100, so each reminder replaces the previous drink notification instead of
            // adding another.
            notificationManager.notify(100, builder.build())
            // The analytics event is logged only if notify did not throw.
            EventLogger.log(context, "notification_drink_show", "item_id", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 检查错过的提醒
     */
    fun checkLostReminder() {

        // Same gates as start: module on and reminder mode not 0.
        if (!LanreDorPrefs.moduleEnable) {
            LoggerFactory.get(logTag).log(Log.DEBUG, null, "drink module not enabled")
            return
        }
        if (LanreDorPrefs.reminderMode == 0) {
            LoggerFactory.get(logTag).log(Log.DEBUG, null, "drink reminder not enabled")
            return
        }
        val minimumInterval = LanreDorPrefs.reminderInterval
        //首次记录后的一个间隔内不显示提示
        val forbiddenDuration = minimumInterval
        // No reminder within one interval after installAlarmDrink, e.g. a marker at 09:00 with a
        // 1h interval blocks until 10:00.
        val checkStartTime = AlarmPrefs.installAlarmDrink + forbiddenDuration
        LoggerFactory.get(logTag).info(
            "${AppUtils.formatDate(System.currentTimeMillis())}  ${AppUtils.formatDate(checkStartTime)} ${LanreDorPrefs.reminderInterval}"
        )
        if (System.currentTimeMillis() < checkStartTime) {
            LoggerFactory.get(logTag).log(Log.DEBUG, null, "new user, no need to check")
            return
        }
        val validTime = findValidTime()
        if (validTime == -1L) {
            LoggerFactory.get(logTag).log(Log.DEBUG, null, "no valid reminder")
            return
        }
        var handled = false
        // Read before the block below resets targetNotificationTime to 0, so the two-interval
        // check later sees the previous notification time.
        val lastShowTime = AlarmPrefs.targetNotificationTime
        //尚未触发target
        if (validTime != AlarmPrefs.targetAlarmDrink) {
            AlarmPrefs.beginEdit()
            try {
                AlarmPrefs.alertShowCount = 0
                AlarmPrefs.targetAlarmDrink = validTime
                //已提醒
                AlarmPrefs.triggeredAlarmDrink = validTime
                AlarmPrefs.targetNotificationTime = 0

            } catch (e: Exception) {
                AlarmPrefs.rollback()
                throw e
            }
            AlarmPrefs.commit()
        } else {
            handled = true
            LoggerFactory.get(logTag)
                .log(Log.DEBUG, null, "reminder already handled")
        }

        try {
            // The foreground, keyguard and display work runs on the main thread in GlobalScope, so
            // the coroutine is not tied to any lifecycle.
            GlobalScope.launch(context = Dispatchers.Main) {
                if (!LanreDorPrefs.furtherReminder) {
                    // The goal check runs off the main thread unless furtherReminder allows
                    // reminders after the goal is met.
                    val finished = withContext(Dispatchers.Default) {
                        // When this returns true, nothing is shown for this slot, not even a
                        // notification.
                        checkTargetFinished(this@ReminderManager)
                    }
                    if (finished) {
                        LoggerFactory.get(logTag).log(Log.DEBUG, null, "target finished")
                        return@launch
                    }
                }
                var shouldShowAlert = false
                // In the foreground, on a locked screen or in landscape, shouldShowAlert stays
                // false and only the notification branch below can run.
                if (AppForeground.isForeground) {
                    LoggerFactory.get(logTag).log(Log.DEBUG, null, "App foreground")
                    //App在前台
                } else if ((context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager)?.isKeyguardLocked == true) {
                    LoggerFactory.get(logTag).log(Log.DEBUG, null, "Screen is lock")
                    //屏幕处于锁屏状态
                } else if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    LoggerFactory.get(logTag).log(Log.DEBUG, null, "Landscape mode")
                    //横屏
                } else {
                    // An alert is considered only when unlocked, in portrait and in the
                    // background. The slot must differ from targetAlertTime, which nextAlarmTime
                    // sets when a drink pushed the slot. It is then refused in turn by: a new slot
                    // within 2 intervals of the last notification (counted as shown), a show
                    // inside protectFactor intervals, the time falling outside 0..afterFactor
                    // intervals after the slot, or alertShowCount at alertMaxFactor.
                    if (validTime != 0L && validTime != AlarmPrefs.targetAlertTime) {
                        val minInterval = LanreDorPrefs.reminderInterval
                        // With a 1h interval and the last notification 90 minutes ago on a new
                        // slot, 90 < 120 minutes, so the alert is recorded as shown without
                        // appearing, and a notification follows since targetNotificationTime was
                        // reset to 0.
                        if (!handled && (System.currentTimeMillis() - lastShowTime) < (2 * minInterval)) {
                            LoggerFactory.get(logTag)
                                .log(Log.DEBUG, null, "too short from last notification")
                            AlarmPrefs.beginEdit()
                            try {
                                AlarmPrefs.alertShowTime = System.currentTimeMillis()
                                AlarmPrefs.alertShowCount = AlarmPrefs.alertShowCount + 1

                            } catch (e: Exception) {
                                AlarmPrefs.rollback()
                                throw e
                            }
                            AlarmPrefs.commit()
                        } else if ((System.currentTimeMillis() - AlarmPrefs.alertShowTime) < intervalFactors.protectFactor * minInterval) {
                            LoggerFactory.get(logTag)
                                .log(Log.DEBUG, null, "too short from last show time")
                        } else if ((System.currentTimeMillis() - validTime) < 0
                            || (System.currentTimeMillis() - validTime) > (intervalFactors.afterFactor * minInterval)
                        ) {
                            // With afterFactor 0.5, a 2h interval and a 12:00 slot, 13:10 is 70
                            // minutes late, over the 60-minute limit, so there is no alert.
                            LoggerFactory.get(logTag)
                                .log(Log.DEBUG, null, "too short to next alarm time")
                        } else if (AlarmPrefs.alertShowCount >= intervalFactors.alertMaxFactor) {
                            // Counts up in showAlert and in the last-notification branch, and
                            // resets to 0 only when a new slot is recorded above.
                            LoggerFactory.get(logTag)
                                .log(Log.DEBUG, null, "reach max limit")
                        } else {
                            LoggerFactory.get(logTag).info("${AlarmPrefs.alertShowCount}   ${intervalFactors.alertMaxFactor}")
                            shouldShowAlert = true
                        }

                    } else
                        LoggerFactory.get(logTag).log(Log.DEBUG, null, "target alert time equal")
                }
                if (shouldShowAlert) {
                    // With an ad helper, the alert waits for the loadAdAsync callback, and initAd
                    // is called after the callback is registered; without one, the alert is shown
                    // at once.
                    val adMobHelper = DrinkModelCenter.getInstance(context).adHelper
                    if (adMobHelper != null) {
                        adMobHelper.loadAdAsync(context) {
                            showAlert(this@ReminderManager)
                        }
                        adMobHelper.initAd(context)
                    } else {
                        showAlert(this@ReminderManager)
                    }
                } else {
                    // A high-importance notification is posted at most once per slot, guarded by
                    // targetNotificationTime.
                    if (validTime != AlarmPrefs.targetNotificationTime) {
                        showNotification(true)
                        AlarmPrefs.targetNotificationTime = validTime
                    }
                }
            }
        } catch (e: Error) {
            e.printStackTrace()
        }
    }

}
