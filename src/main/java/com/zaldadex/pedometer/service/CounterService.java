/*
 * Counts steps in a foreground Android service. onSensorChanged turns step-counter, step-detector
 * or accelerometer events into SoftDetector.Sample objects. handleStepSample checks counter
 * readings against a saved baseline, filterStepResult checks their pace against a learned
 * milliseconds-per-step speed, and updateSteps adds the result to currentInfo through addSteps.
 * Much of the work runs through handler messages in onMessage, which fixes the startup order,
 * delays preference caching, flushes logs and polls a SettingActivity counter. Day records are
 * written on worker threads under lock and come back as MSG_APP_STEP_SAVED, while a receiver and
 * updateWakeLock react to configuration, screen and idle changes.
 */
package com.zaldadex.pedometer.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.zaldadex.pedometer.model.StepInfoContainer;

import com.bumptech.glide.f_2;
import com.zaldadex.pedometer.SettingActivity;
import com.zaldadex.pedometer.model.StepInfo;

import progress.TimerFragment;

import steps.AliveAlarm;
import steps.LogFileManager;
import steps.RandomProvider;
import steps.SoftDetector;
import steps.SpeedStats;
import steps.StepBinder;
import steps.StepConfig;
import app.steps.StepUtils;
import steps.Tip;

import app.util3.PreferencesWrapper;
import app.util3.WeakHandler;

import views.ViewInflater;

import dradavia.femalefitness.womenworkout.loseweight.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class CounterService extends Service implements SensorEventListener, WeakHandler.MessageCallback {

    /**
     * Computed once per process by buildNotification from a system property lookup; null means not
     * yet checked, and the value picks which notification layout is inflated.
     */
    public static Boolean vivoOs;

    /**
     * Set true at the end of onCreate and set false only by the pause broadcast; onDestroy uses it
     * to choose between broadcasting an unexpected close and writing Long.MAX_VALUE to
     * hard_save_time.
     */
    public boolean running;
    public WeakHandler<CounterService> handler = null;
    /**
     * Today's total after the last addSteps; compared with savedSteps to decide whether a
     * MSG_APP_CHECK_STEP_STATUS re-check is queued, and with lastShownSteps for the periodic log
     * line.
     */
    public int lastTotalSteps = -1;
    /**
     * Total at the last forced save, or the stored total of a newly started day before its first
     * steps are added.
     */
    public int savedSteps = -1;

    /**
     * Today's record. It is replaced rather than edited on init, on reset, on a day change, when a
     * screen-off session is merged and when a worker save returns a merged copy for the same date.
     */
    public StepInfo currentInfo = null;
    /**
     * Steps from the SettingActivity counter while the screen is off on screenOffSoft models; null
     * when no screen-off session is open, and persisted as step_info_container so it can be
     * restored at the next init.
     */
    public StepInfoContainer screenOffCache = null;

    /**
     * Becomes true only in MSG_APP_INIT. Until then refreshSteps logs incoming steps as lost
     * (MSG_APP_INIT replaces currentInfo afterwards) and foreground updates are deferred through
     * scheduleStepUpdate(1000).
     */
    public boolean initialized = false;
    /**
     * applyConfig forces this back to true on API 25 and later, so only older releases can reach
     * the NotificationKillerService path in updateForeground.
     */
    public boolean notificationEnabled = true;
    /**
     * When true, registerSensors skips the step counter and step detector and falls back to the
     * SettingActivity counter or the accelerometer.
     */
    public boolean forceSoft = false;
    /**
     * Wall-clock time of the last finished worker save, or of init when a stored record was found;
     * addSteps forces a save once it is more than ten minutes old or on another day index.
     */
    public long lastStepTime = System.currentTimeMillis();
    /**
     * Set after each MSG_APP_STEP_SAVED and cleared by notifyStepChanged, which passes it to
     * StepUtils.sendStepUpdate as showPopupAd.
     */
    public boolean pendingRefresh = false;
    /**
     * Makes the first onStartCommand apply configuration even when its intent is not null; later
     * calls only reapply on a null intent.
     */
    public boolean firstStart = true;
    /**
     * Cleared by every registerSensors call and set again only when a hardware sensor is in use
     * and the model matches the lock_soft_ check; it routes SettingActivity steps into
     * screenOffCache.
     */
    public boolean screenOffSoft = false;
    /**
     * Selects the looser baseline rules in handleStepSample and the silence tracking in
     * checkReRegisterListeners; registerSensors only ever sets it, so it stays on once set.
     */
    public boolean typeMiMax = false;
    /**
     * Tri-state caches for updateWakeLock: null means ask PowerManager on the next call. The
     * screen handlers set screenOff directly, and the idle broadcast clears deviceIdle so a fresh
     * value is read.
     */
    public Boolean screenOff = null;
    public Boolean deviceIdle = null;
    public Boolean prevScreenOff = null;
    /**
     * Long wake lock acquisitions made while the screen stayed off; reset whenever updateWakeLock
     * sees the screen on, and above 9999 no further long lock is taken.
     */
    public int wakeCount = 0;
    /**
     * False while a screen-off session is open and not yet settled; settleScreenOffSteps sets it
     * true, so hardware steps are compared with one soft cache at most once.
     */
    public boolean screenOffPending = false;

    /**
     * Weak, static cache so every getPreferences call in the process shares one PreferencesWrapper
     * until it is collected.
     */
    public static WeakReference<SharedPreferences> prefsRef;

    private static final String TAG = "CounterService";

    /**
     * Elapsed realtime of the last sensor callback or screen change; checkReRegisterListeners
     * re-registers the listeners once it is more than five minutes old.
     */
    public long lastSensorTime = 0;
    /**
     * Wall-clock time of the last cacheStepInfo; addSteps uses it to keep preference writes with
     * new steps at least five seconds apart.
     */
    public long lastSaveTime = System.currentTimeMillis();
    /**
     * Maximum of the notification progress bar; applyConfig replaces a missing or non-positive
     * goal with 6000.
     */
    public int goalSteps = 6000;

    public NotificationKillerConnection notificationConnection = null;
    /**
     * Static, so one long partial wake lock is shared across instances; updateWakeLock creates it
     * without a timeout and releases it when it is no longer wanted, and onDestroy releases it
     * too.
     */
    public static PowerManager.WakeLock screenWakeLock;

    public PendingIntent openPendingIntent = null;
    public PendingIntent closePendingIntent = null;
    public NotificationChannel notificationChannel = null;

    /**
     * Threshold the soft detector compares peak-to-valley swings against; applyConfig maps levels
     * 1 to 5 onto 15, 10, 6.66, 2.96 and 1.1, so a higher level accepts smaller movements.
     */
    public float sensitivity = 2.96f; // Default sensibility corresponds to LEVEL_4
    /**
     * Only updated while a SettingActivity counter runs; this level minus one is passed to
     * startType1Counter as the call style.
     */
    public int sensitivityLevel = 2;
    /**
     * Copied into SoftDetector.dropSoftCheck; with it on, step counter samples carry the raw
     * reading in counter and go through the baseline checks in handleStepSample.
     */
    public boolean sensorFilter = true;

    /**
     * Sensor type of the registered listener, or 0 after unregisterSensors; registerSensors
     * records Sensor.TYPE_ACCELEROMETER for both soft paths, including the SettingActivity
     * counter.
     */
    public int sensorType = 0;

    /**
     * Monitor that serialises the worker threads started by saveStepInfo; a zero-length array is
     * enough as a lock object.
     */
    public final byte[] lock = new byte[0];

    /**
     * Volatile because worker threads read it; a save whose thread takes the lock after onDestroy
     * returns without writing.
     */
    public volatile boolean destroyed = false;
    /**
     * Baseline of the last accepted hardware counter reading as elapsed realtime, wall-clock time
     * and counter value. -1 means not loaded: loadHardSaveState fills them from preferences and
     * cacheStepInfo writes them back when all three are valid.
     */
    public long lastHardTime = -1;
    public long lastHardDate = -1;
    public int lastHardSteps = -1;

    /**
     * Learned milliseconds per step used to estimate durations; -1 means not loaded, the stored
     * default is 550, and filterStepResult uses at most 1500 of it.
     */
    public float cacheSpeed = -1;

    /**
     * Set when the hardware counter went below the saved baseline; minusSteps keeps that lower
     * reading, and seeing exactly that reading again turns the sample negative so it is dropped
     * instead of moving the baseline.
     */
    public boolean minusState = false;
    /**
     * After a reading is rejected as too fast, tooFastSteps keeps it; once a later reading reaches
     * it, it becomes the new baseline, so the rejected burst is never credited. Example: baseline
     * 1000, reading 5000 rejected, then reading 5010 credits only 10.
     */
    public boolean tooFast = false;
    public int tooFastSteps = 0;

    public int minusSteps = 0;
    /**
     * A running sum of milliseconds from counter samples that reported zero new steps;
     * handleStepSample hands it to filterStepResult as zeroTotal, extra time that may make a large
     * jump plausible.
     */
    public int totalSoftSteps = 0;
    /**
     * Milliseconds of the previous sample when it had zero steps, else 0; handed on as zeroMillis
     * and added to the next result's duration.
     */
    public int zeroStepTotal = 0;
    /**
     * Counts consecutive samples with steps; on the sixth in a row the zero-time sum in
     * totalSoftSteps is cleared.
     */
    public int zeroCount = 0;
    /**
     * True after a sample with steps; a following zero-step sample at an unchanged counter
     * restarts the zero-time sum instead of adding to it.
     */
    public boolean hadSteps = false;
    public SoftDetector softDetector = null;

    /**
     * Only used with typeMiMax: holds the length of the last sensor silence seen by
     * checkReRegisterListeners, and -1 once handleStepSample has used it.
     */
    public SensorGap speedTracker = null;
    /**
     * Running SettingActivity step counter, non-null only while that counter is active;
     * unregisterSensors stops it and sets it back to null.
     */
    public SettingActivity settingActivity = null;

    /**
     * Elapsed realtime of the last BROADCAST_NOTIFY_STATUS; for five minutes after it
     * notifyStepChanged neither notifies others nor queues its 100 ms refresh.
     */
    public long lastSensorEventTime;

    /**
     * Handler message codes; the values only need to be distinct, and several more are declared
     * further down the class.
     */
    private static final int MSG_APP_STEP_CHANGED = 256;

    private static final int MSG_APP_CHECK_STEP_STATUS = 261;

    private static final int MSG_APP_RESET_STEP = 263;
    private static final int MSG_APP_CLOSE = 264;
    private static final int MSG_APP_DATE_CHANGED = 265;

    private static final int MSG_APP_INIT = 272;

    private static final int MSG_APP_LOG = 273;
    private static final int MSG_APP_LOG_DATO_STR = 274;

    private static final int MSG_APP_POLL_TYPE_TWO = 275;

    private static final int MSG_APP_REFRESH_NOTIFICATION = 276;
    private static final int MSG_APP_RESTART = 279;

    private static final int MSG_APP_SORT_STEP = 257;
    private static final int MSG_APP_REGISTER_SENSORS = 278;
    private static final int MSG_APP_PRE_SORT_STEP = 288;

    private static final int MSG_APP_STEP_SAVED = 295;
    private static final int MSG_APP_SYNC_STEP_INFO = 296;
    private static final int MSG_APP_SHOW_NOTIFICATION = 297;

    /**
     * Thread that ran onCreate; onSensorChanged compares the callback thread with it to decide
     * between handling a sample at once and posting it.
     */
    public Thread serviceThread = null;

    /**
     * Registered in the init path of MSG_APP_REGISTER_SENSORS and unregistered in onDestroy; each
     * action either runs inline or is posted to handler.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive " + action);
            if (action == null) {
                return;
            }

            if ("com.zaldadex.pedometer.BROADCAST_CONFIG".equals(action)) {
                // Reapplying the configuration may switch between hardware and soft counting,
                // which changes which wake lock updateWakeLock wants.
                boolean oldSoft = forceSoft;
                applyConfig(intent, true);
                if (oldSoft != forceSoft) {
                    updateWakeLock();
                }
            } else if ("com.zaldadex.pedometer.ACTION_BROADCAST_REQ_DATA".equals(action)) {
                scheduleStepUpdate();
            } else if ("com.zaldadex.pedometer.ACTION_BROADCAST_RESET_DATA".equals(action)) {
                Message m2 = Message.obtain();
                m2.what = MSG_APP_RESET_STEP;
                long date = intent.getLongExtra("bundle_key_date", 0L);
                // The date travels in obj as a Long. MSG_APP_RESET_STEP ignores 0.
                m2.obj = date;
                handler.sendMessageDelayed(m2, 0);
            } else if ("com.zaldadex.pedometer.ACTION_BROADCAST_PAUSE_STEP_COUNTER".equals(action)) {
                // Clearing running first makes onDestroy write Long.MAX_VALUE to hard_save_time
                // instead of broadcasting an unexpected close, so counter steps taken while paused
                // only become the next baseline.
                running = false;
                CounterService.this.stopSelf();
            } else if ("com.zaldadex.pedometer.ACTION_BROADCAST_UNEXPECTED_CLOSE".equals(action)) {
                handler.sendEmptyMessageDelayed(MSG_APP_CLOSE, 0);
            } else if ("com.zaldadex.pedometer.ACTION_BROADCAST_SET_STEPS".equals(action)) {
                long date = intent.getLongExtra("DATE", -1);
                long hour = intent.getLongExtra("HOUR", -1);
                long steps = intent.getLongExtra("STEP", -1);

                // Each extra defaults to -1, so an intent missing any of DATE, HOUR or STEP is
                // ignored.
                if (date >= 0 && hour >= 0 && steps >= 0) {
                    StepInfo info;
                    // Today's date edits currentInfo in place; any other date starts from the
                    // StepInfo f_2.f returns, or an empty one when it returns null, and is saved
                    // without merging.
                    if (date == currentInfo.mDate) {
                        info = currentInfo;
                        info.setHourStep(CounterService.this, (int) hour, (int) steps);

                        saveStepInfo(currentInfo, false, false);
                    } else {
                        info = f_2.f(CounterService.this, date);
                        if (info == null) {
                            info = new StepInfo(CounterService.this, -1, date, null);
                        }
                        info.setHourStep(CounterService.this, (int) hour, (int) steps);

                        saveStepInfo(info, false, false);
                    }
                    Toast.makeText(CounterService.this,
                            String.format(Locale.ENGLISH, "set step %d at %d on %d", steps, hour, date), Toast.LENGTH_SHORT).show();
                }
            } else if (ViewInflater.getAction(context, ".ACTION_BROADCAST_DATE_CHANGED").equals(action)) {
                handler.sendEmptyMessageDelayed(MSG_APP_DATE_CHANGED, 0);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // Screen changes only update flags and queue work; starting and settling the soft
                // counting session happen in onMessage.
                delayCheckScreenOffSoft();
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                delayCheckScreenOnSoft();
            } else if ("com.zaldadex.pedometer.ACTION_BROADCAST_REQ_SERVICE_UPDATE".equals(action)) {
                updateStepInfo(0, 0, true);
            } else if ("com.zaldadex.pedometer.ACTION_BROADCAST_RUN_TEST_DATA".equals(action)) {
                intent.getBooleanExtra("reset", false);
            } else if (Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
                synchronized (TimerFragment.lock) {
                }
            } else if ("com.zaldadex.pedometer.BROADCAST_NOTIFY_STATUS".equals(action)) {
                // Records the status broadcast; notifyStepChanged compares against this time to
                // skip notifying others for five minutes.
                lastSensorEventTime = SystemClock.elapsedRealtime();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                // Unlocking the device is a chance to notice that sensor callbacks stopped
                // arriving.
                checkReRegisterListeners();
            } else if (PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED.equals(action)) {
                // Clearing the cache makes updateWakeLock read the idle state from PowerManager
                // again before it decides on a wake lock.
                deviceIdle = null;
                updateWakeLock();
                logStatus("updateIdleStatus " + deviceIdle);
                flushLog(true, logBuilder);
                // Leaving idle mode checks for a sensor silence and queues a refresh 100 ms later.
                if (!deviceIdle) {
                    checkReRegisterListeners();
                    scheduleStepUpdate(100);
                }
            }
        }
    };

    /**
     * Settling waits 500 ms; if a hardware sample arrives first, handleStepSample settles the
     * session itself and the delayed message then finds screenOffPending true and does nothing.
     * lastSensorTime is reset so the screen change does not count as a sensor silence.
     */
    private void delayCheckScreenOnSoft() {
        Log.d(TAG, "delayCheckScreenOnSoft  " + screenOffSoft);
        prevScreenOff = screenOff;
        screenOff = false;
        if (screenOffSoft) {
            handler.sendEmptyMessageDelayed(MSG_APP_CHECK_SCREEN_ON_SOFT, 500);
        }

        updateWakeLock();
        lastSensorTime = SystemClock.elapsedRealtime();
    }

    /**
     * Every screen-off queues a sensor re-registration 500 ms later, replacing an earlier pending
     * one; it only takes effect when no SettingActivity counter runs and screenOffSoft is off. A
     * soft counting session, if any, starts at once.
     */
    private void delayCheckScreenOffSoft() {
        handler.removeMessages(MSG_APP_CHECK_RE_REG_SENSORS);
        handler.sendEmptyMessageDelayed(MSG_APP_CHECK_RE_REG_SENSORS, 500);
        Log.d(TAG, "delayCheckScreenOffSoft  " + screenOffSoft);

        prevScreenOff = screenOff;
        screenOff = true;

        if (screenOffSoft) {

            handler.sendEmptyMessage(MSG_APP_CHECK_SCREEN_OFF_SOFT);
        }

        updateWakeLock();
        lastSensorTime = SystemClock.elapsedRealtime();
    }

    /**
     * More message codes; MSG_APP_CHECK_SAVE_SCREEN_OFF_CACHE flushes screenOffCache three seconds
     * after its last change.
     */
    private static final int MSG_APP_CHECK_SCREEN_ON_SOFT = 290;
    private static final int MSG_APP_CHECK_SCREEN_OFF_SOFT = 289;
    private static final int MSG_APP_CHECK_RE_REG_SENSORS = 293;
    private static final int MSG_APP_CHECK_SAVE_SCREEN_OFF_CACHE = 291;
    /**
     * Bookkeeping for the SettingActivity counter: type1Steps is the count already credited,
     * type1StartTime the elapsed realtime it started (input for estimateSteps), and type1LastTime
     * the time of the last credited change, which gives each delta its duration.
     */
    public int type1Steps = 0;
    public long type1StartTime = 0;

    public long type1LastTime = 0;

    /**
     * Last totals written by logStepsPeriodically, so a log line is only added when a total
     * changed.
     */
    public int lastShownSteps = 0;
    public int lastShownSoft = 0;
    /**
     * Most recent save thread; each saveStepInfo replaces it with a new thread.
     */
    public volatile Thread workerThread = null;

    public NotificationManager notificationManager = null;

    /**
     * True after a successful startForeground; on older releases with notifications off,
     * updateForeground only rebinds when this is false or a rebind is asked for.
     */
    public boolean foregroundStarted = false;
    /**
     * Wall-clock time of the last screen-off cache write to preferences, keeping those writes at
     * least three seconds apart.
     */
    public long lastSaveMillis = 0;

    /**
     * Text buffers flushed by flushLog and updateDataLogInfo; they start at 4096 characters, the
     * same size that forces a flush.
     */
    public StringBuilder logBuilder = new StringBuilder(1024 * 4);
    public StringBuilder dataLogBuilder = new StringBuilder(1024 * 4);

    /**
     * Elapsed realtime of the last log write by flushLog and of the last data.log write by
     * updateDataLogInfo; both flush once five seconds have passed.
     */
    public long lastPersistTime = 0;
    public long lastLogFlush = 0;

    /**
     * The two immediate messages are handled in queue order, so MSG_APP_INIT loads today's record
     * and sets initialized before MSG_APP_REGISTER_SENSORS registers the listeners and the
     * receiver.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        handler = new WeakHandler<>(this);
        serviceThread = Thread.currentThread();
        // Gives currentInfo a record for now until MSG_APP_INIT replaces it with the stored one.
        currentInfo = new StepInfo(CounterService.this, System.currentTimeMillis());
        handler.sendEmptyMessage(MSG_APP_INIT);
        Tip.reset();
        Message.obtain(handler, MSG_APP_REGISTER_SENSORS, true)
                .sendToTarget();
        try {
            // On API 26 and later an empty notification (0 steps, goal 0) lets the service enter
            // the foreground at once; this is skipped when notifications are turned off for the
            // app.
            if (Build.VERSION.SDK_INT >= 26) {
                ensureNotificationChannel();
                Notification notification = buildNotification(this, "step_counter_channel", 0, 0, 0, null, null);

                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
                boolean success = notificationManagerCompat.areNotificationsEnabled();

                if (success) {
                    startForeground(1, notification);
                }
            }

            // Schedules the day alarm 20 ms later (1000 / 50); the hasMessages check keeps a
            // single reschedule pending.
            if (!handler.hasMessages(MSG_APP_RESTART)) {
                Message msg = Message.obtain();
                msg.what = MSG_APP_RESTART;
                handler.sendMessageDelayed(msg, 1000 / 50);
            }

            running = true;
            firstStart = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: destroyed is set first so worker saves still waiting for lock return without
     * writing, and the receiver is removed before the unexpected-close broadcast is sent, so this
     * instance does not handle its own broadcast.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        destroyed = true;
        if (screenWakeLock != null && screenWakeLock.isHeld()) {
            screenWakeLock.release();
            screenWakeLock = null;
        }
        if (shortWakeLock != null && shortWakeLock.isHeld()) {
            shortWakeLock.release();
            shortWakeLock = null;
        }
        // Drops every queued message, including delayed caches and polls; the current record is
        // written directly below instead.
        handler.removeCallbacksAndMessages(null);
        logStatus("onDestroy " + running);
        flushLog(true, logBuilder);
        dataLogBuilder.setLength(0);
        unregisterSensors();
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        receiver = null;
        // Before MSG_APP_INIT has run, currentInfo is the record built in onCreate, not the stored
        // one, so it is only written once initialized.
        if (initialized) {

            cacheStepInfo(currentInfo);

            f_2.a(this, currentInfo);
        }
        // Passing true makes notifyStepChanged call StepUtils.notifyOtherSteps regardless of its
        // five-second spacing, with that call's last argument false.
        notifyStepChanged(currentSteps(), currentInfo.getTotalSeconds(), currentCalorie(), Tip.lastDistance, true);
        if (running) {
            Intent intent = new Intent("com.zaldadex.pedometer.ACTION_BROADCAST_UNEXPECTED_CLOSE");
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        } else {
            SharedPreferences prefs = getPreferences();
            SharedPreferences.Editor editor = prefs.edit();
            // Long.MAX_VALUE as the saved elapsed time means the next counter reading only becomes
            // the baseline, so steps counted while stopped are not credited.
            editor.putLong("hard_save_time", Long.MAX_VALUE);
            editor.apply();
        }

        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int ret = super.onStartCommand(intent, flags, startId);
        Log.d(TAG, "onStartCommand");

        logStatus("onStart CounterService");

        // A null intent after the first start re-enables notifications and rebuilds the foreground
        // notification on API 26 and later.
        if (!firstStart && intent == null && Build.VERSION.SDK_INT >= 26) {
            notificationEnabled = true;
            updateForeground(true);
        }
        if (firstStart || intent == null) {

            // Without usable extras the stored settings are copied into a fresh intent, with
            // defaults stride 68, duration 1.0, weight 70, notifications on and sensitivity level
            // 2; key_goal is not copied, so goalSteps becomes 6000. sendBroadcast is false because
            // these values already come from preferences.
            if (!applyConfig(intent, true)) {
                Intent i2 = new Intent();
                SharedPreferences prefs = getPreferences();
                float spm = prefs.getFloat("key_step_stride", 68f);
                float tempDu = prefs.getFloat("key_step_duration", 1.0f);
                float weight = prefs.getFloat("key_weight", 70f);
                boolean nt = prefs.getBoolean("key_notification", true);
                int level = prefs.getInt("key_sensitivity_new", 2);
                int powLevel = prefs.getInt("key_save_power", StepUtils.getPowerSaveMode(this));
                i2.putExtra("key_step_stride", spm);
                i2.putExtra("key_step_duration", tempDu);
                i2.putExtra("key_weight", weight);
                i2.putExtra("key_notification", nt);
                i2.putExtra("key_sensitivity_new", level);
                i2.putExtra("key_save_power", powLevel);
                applyConfig(i2, false);
            }

        }
        firstStart = false;

        // Every start re-evaluates the wake lock, queues a refresh and checks for a sensor
        // silence.
        updateWakeLock();
        scheduleStepUpdate();
        checkReRegisterListeners();
        return ret;
    }

    /**
     * Accuracy changes are only logged; counting does not depend on them.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        logStatus("onAccuracyChanged " + sensor.getType() + ", " + accuracy);
        Log.d("TEST", "onAccuracyChanged " + sensor.getType() + ", " + accuracy);
    }

    /**
     * Soft mode turns accelerometer events into one-step samples by peak detection; hardware mode
     * turns step counter or detector events into samples with counts and the interval since the
     * previous event. A sample with steps or a counter reading is then handled, and lastSensorTime
     * is refreshed for the silence check.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        // getSoftDetector creates the detector lazily, so the assignment only changes the field on
        // the first event.
        SoftDetector detector = getSoftDetector();
        this.softDetector = detector;
        SoftDetector.Sample sample;
        if (detector.softMode) {
            if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // Event timestamps are nanoseconds; dividing by 1,000,000 gives milliseconds, the
                // unit of every interval below.
                long timestamp = event.timestamp / 1000000L;
                if (detector.lastTimestamp < 0L) {
                    detector.lastTimestamp = timestamp;
                }
                // The three axes are scaled and offset with the detector's calibration and
                // averaged into one value; direction is +1, -1 or 0 compared with the previous
                // value.
                float sum = 0.0F;
                for (int i = 0; i < 3; i++) {
                    float offset = detector.offset;
                    sum += event.values[i] * detector.scale[1] + offset;
                }
                float value = sum / 3.0F;
                float[] lastValue = detector.lastValue;
                float direction = value > lastValue[0] ? 1 : value < lastValue[0] ? -1 : 0;
                // Only turning points are examined further; other events just advance
                // lastDirection and lastValue.
                if (direction == -detector.lastDirection[0]) {
                    // a turning point: 0 for a peak, 1 for a valley
                    int extremeIndex;
                    if (direction > 0.0F) {
                        extremeIndex = 0;
                    } else {
                        extremeIndex = 1;
                    }
                    // The previous value is the extreme; diff below is its distance to the latest
                    // opposite extreme, the peak-to-valley swing.
                    detector.extremes[extremeIndex][0] = lastValue[0];
                    if (detector.peakLog == null) {
                        detector.peakLog = new SoftDetector.PeakLog();
                    }
                    SoftDetector.PeakLog peakLog = detector.peakLog;
                    SoftDetector.Peak peak = new SoftDetector.Peak(detector.lastValue[0], extremeIndex, timestamp);
                    peakLog.peaks.addLast(peak);
                    // keep at most 32 peaks and only those of the last 1.5 seconds
                    int overflow = peakLog.peaks.size() - 32;
                    // From the oldest peak onward, peaks older than 1.5 s are removed outright and
                    // in-window peaks are removed while the count is still over 32. Example: 34
                    // peaks all within 1.5 s give overflow 2, so two are removed and the third
                    // stops the loop. baseTime ends as the time of the first peak kept.
                    Iterator<SoftDetector.Peak> iterator = peakLog.peaks.iterator();
                    while (iterator.hasNext()) {
                        long time = peakLog.baseTime = iterator.next().time;
                        if (peak.time - time <= 1500L) {
                            int next = overflow - 1;
                            if (overflow <= 0) {
                                break;
                            }
                            overflow = next;
                        }
                        iterator.remove();
                    }
                    float[][] extremes = detector.extremes;
                    float diff = Math.abs(extremes[extremeIndex][0] - extremes[1 - extremeIndex][0]);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // SpeedStats is shared static state that groups detector statistics into
                    // windows of about three seconds; a window older than 3000 ms is replaced, and
                    // a gap over 3000 ms from the last stored window marks the stats changed so
                    // they are logged below.
                    SpeedStats.Window current = SpeedStats.current;
                    long startTime;
                    if (current == null || (startTime = current.startTime) == 0L || elapsedRealtime > startTime + 3000L) {
                        (SpeedStats.current = new SpeedStats.Window()).startTime = elapsedRealtime;
                        SpeedStats.Window last = SpeedStats.windows.peekLast();
                        if (last != null && SpeedStats.current.startTime - last.startTime > 3000L) {
                            SpeedStats.changed = true;
                        }
                    }
                    SpeedStats.Window window = SpeedStats.current;
                    window.lastDiff = diff;
                    // A step needs the swing above sensitivity, above two thirds of the previous
                    // swing, below sensitivity plus 5, more than 300 ms after the last step, and a
                    // streak of more than three candidate turns. With sensitivity 2.96 the swing
                    // must lie between 2.96 and 7.96. Rejected swings are averaged into the
                    // window's low, mid, quick or over buckets.
                    if (diff > detector.sensitivity) {
                        if (diff > detector.lastDiff[0] * 2.0F / 3.0F) {
                            long now = System.currentTimeMillis();
                            detector.stepStreak++;
                            long sinceStep = now - detector.lastStepTime;
                            // More than three seconds without a step restarts the streak and the
                            // window, and this turn is not counted.
                            if (sinceStep > 3000L) {
                                detector.stepStreak = 0;
                                detector.lastStepTime = System.currentTimeMillis();
                                SpeedStats.changed = true;
                                SpeedStats.current = new SpeedStats.Window();
                                sample = null;
                            } else {
                                // Turns less than 100 ms apart reset the streak and count as fast
                                // sampling; they then fall into the quick bucket below.
                                if (sinceStep < 100L) {
                                    SpeedStats.current.fastSampleCount++;
                                    detector.stepStreak = 0;
                                }
                                if (sinceStep > 300L) {
                                    if (diff < detector.sensitivity + 5.0F) {
                                        if (detector.stepStreak > 3) {
                                            detector.lastStepTime = System.currentTimeMillis();
                                            int millis;
                                            // Intervals of 100 to 1500 ms between counted steps
                                            // are added to pendingMillis; others count as missed,
                                            // and the next good interval is multiplied in for each
                                            // missed one. Example: two missed, then 600 ms with
                                            // nothing pending gives 600 + 600 * 2 = 1800 ms for
                                            // this step.
                                            synchronized (detector) {
                                                long interval = timestamp - detector.lastTimestamp;
                                                if (interval > 0L && interval <= 1500 && interval >= 100) {
                                                    long pending = detector.pendingMillis += interval;
                                                    int missed = detector.missedIntervals;
                                                    if (missed > 0) {
                                                        detector.pendingMillis = interval * missed + pending;
                                                        detector.missedIntervals = 0;
                                                    }
                                                } else {
                                                    detector.missedIntervals++;
                                                }
                                                detector.lastTimestamp = timestamp;
                                                long pending = detector.pendingMillis;
                                                millis = (int) pending;
                                                if (pending > 0L) {
                                                    detector.pendingMillis = 0L;
                                                }
                                            }
                                            // One step per sample; millis is the time credited to
                                            // it, 0 when the interval was out of range and nothing
                                            // was pending.
                                            sample = new SoftDetector.Sample();
                                            sample.steps = 1;
                                            sample.millis = millis;
                                            SpeedStats.updateCurrent();
                                            SpeedStats.Window stepWindow = SpeedStats.current;
                                            stepWindow.stepMillis = millis;
                                            stepWindow.stepCount = 1;
                                            SpeedStats.windows.addLast(stepWindow);
                                            // More than 50 stored windows are trimmed with
                                            // SpeedStats.trim(10); a first remaining window with
                                            // over an hour of step time marks the stats changed.
                                            if (SpeedStats.windows.size() > 50) {
                                                SpeedStats.trim(10);
                                                SpeedStats.Window first = SpeedStats.windows.peek();
                                                if (first != null && first.stepMillis > 3600000) {
                                                    SpeedStats.changed = true;
                                                }
                                            }
                                            SpeedStats.current = new SpeedStats.Window();
                                        } else {
                                            SpeedStats.updateCurrent();
                                            SpeedStats.current.incompleteCount++;
                                            sample = null;
                                        }
                                    } else {
                                        SpeedStats.Window overWindow = SpeedStats.current;
                                        float overAvg = overWindow.overAvg;
                                        int overCount = overWindow.overCount;
                                        float total = overAvg * overCount + overWindow.lastDiff;
                                        int count = overCount + 1;
                                        overWindow.overAvg = total / count;
                                        overWindow.overCount = count;
                                        sample = null;
                                    }
                                } else {
                                    SpeedStats.Window quickWindow = SpeedStats.current;
                                    float quickAvg = quickWindow.quickAvg;
                                    int quickCount = quickWindow.quickCount;
                                    float total = quickAvg * quickCount + quickWindow.lastDiff;
                                    int count = quickCount + 1;
                                    quickWindow.quickAvg = total / count;
                                    quickWindow.quickCount = count;
                                    sample = null;
                                }
                                detector.lastDiff[0] = diff;
                                detector.lastDirection[0] = direction;
                                detector.lastValue[0] = value;
                            }
                        } else {
                            int midCount = window.midCount;
                            float total = midCount * window.midAvg + diff;
                            int count = midCount + 1;
                            window.midAvg = total / count;
                            window.midCount = count;
                            sample = null;
                            detector.lastDiff[0] = diff;
                            detector.lastDirection[0] = direction;
                            detector.lastValue[0] = value;
                        }
                    } else {
                        float lowAvg = window.lowAvg;
                        int lowCount = window.lowCount;
                        int count = lowCount + 1;
                        window.lowAvg = (lowAvg * lowCount + diff) / count;
                        window.lowCount = count;
                        sample = null;
                        detector.lastDiff[0] = diff;
                        detector.lastDirection[0] = direction;
                        detector.lastValue[0] = value;
                    }
                } else {
                    sample = null;
                    detector.lastDirection[0] = direction;
                    detector.lastValue[0] = value;
                }
            } else {
                sample = null;
            }
            // Each counted soft step writes the recent peaks to the data log as value, direction
            // and milliseconds after baseTime, then drops the peak log so the next step starts a
            // fresh one.
            if (sample != null) {
                logStatus("Soft Step:" + sample.steps);
                SoftDetector current = this.softDetector;
                SoftDetector.PeakLog peakLog = current.peakLog;
                String str;
                if (peakLog != null) {
                    StringBuilder builder = new StringBuilder(512);
                    try {
                        for (SoftDetector.Peak peak : peakLog.peaks) {
                            long baseTime = peakLog.baseTime;
                            builder.append(String.format(Locale.ENGLISH, "(%.1f,%d,%d)", peak.value,
                                    peak.direction, peak.time - baseTime));
                            builder.append(",");
                        }
                        if (builder.length() > 0) {
                            builder.setLength(builder.length() - 1);
                        }
                    } catch (Exception e) {
                        // the peak log is only written to the data log
                    }
                    str = builder.toString();
                    current.peakLog = null;
                } else {
                    str = "";
                }
                // The line is built here but posted to handler, so the data log is only written
                // from onMessage.
                final String finalStr = LogFileManager.getInstance().getTimeString() + "->" + str;
                Message.obtain(handler, MSG_APP_LOG_DATO_STR, finalStr).sendToTarget();
            }

            // When the stats changed (new sensitivity, a long pause or too many windows), the
            // oldest window is taken out, tagged with the sensitivity it was collected under, and
            // logged with a label.
            if (SpeedStats.changed) {
                SpeedStats.trim(1);
                SpeedStats.Window window = SpeedStats.windows.poll();
                if (window != null) {
                    window.sensitivity = SpeedStats.lastSensitivity;
                }

                SpeedStats.lastSensitivity = SpeedStats.sensitivity;
                SpeedStats.changed = false;

                if (window != null) {
                    String speedData = window.toString();
                    int count = window.stepCount;
                    String realstr = "";

                    // A label needs more than 10 counted steps. When low swings averaged at least
                    // 1.5 and were not over ten per peak, the first test that holds picks it:
                    // quick turns between one and two times the steps, incomplete over a ninth,
                    // mid over a ninth, over-sensitivity over a third, fast samples over a ninth.
                    // Example: 18 steps with 3 incomplete gives 27 > 18.
                    if (count > 10) {
                        if (window.lowAvg >= 1.5F && window.lowCount <= window.peakCount * 10) {
                            if (window.quickCount > count && window.quickCount < count * 2) {
                                realstr = "动作较快";
                            } else if (window.incompleteCount * 9 > count) {
                                realstr = "步子不完整";
                            } else if (window.midCount * 9 > count) {
                                realstr = "动作不规律";
                            } else if (window.overCount * 3 > count) {
                                realstr = "超出敏感度";
                            } else if (window.fastSampleCount * 9 > count) {
                                realstr = "采样过快";
                            }
                        } else {
                            realstr = "动作过小过多";
                        }
                    }

                    if (count > 0) {
                        logStatus(realstr + "," + speedData);
                    }
                }

            }
        } else {
            int realValue;
            // Hardware mode ignores every other sensor type.
            if (sensor.getType() != Sensor.TYPE_STEP_COUNTER && sensor.getType() != Sensor.TYPE_STEP_DETECTOR) {
                realValue = -1;
                sample = null;
            } else {
                // sinceLast is wall-clock time since the previous hardware event, measured before
                // the detector's lastHardTime is moved to now.
                long sinceLast = System.currentTimeMillis() - detector.lastHardTime;
                detector.lastHardTime = System.currentTimeMillis();
                long timestamp = event.timestamp / 1000000L;
                if (detector.lastTimestamp < 0L) {
                    detector.lastTimestamp = timestamp;
                }
                long interval = timestamp - detector.lastTimestamp;
                detector.lastTimestamp = timestamp;
                sample = new SoftDetector.Sample();
                sample.millis = (int) interval;
                // The counter is cumulative, so steps is the difference from the previous reading;
                // the first reading only seeds lastCounter and yields 0. The raw reading goes into
                // sample.counter only when dropSoftCheck is on.
                if (sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
                    if (detector.lastCounter == -1) {
                        detector.lastCounter = (int) event.values[0];
                    }
                    float[] values = event.values;
                    sample.steps = (int) values[0] - detector.lastCounter;
                    int counter = detector.lastCounter = (int) values[0];
                    if (detector.dropSoftCheck) {
                        sample.counter = counter;
                    }
                    realValue = -1;
                } else {
                    realValue = -1;
                    // A step detector event's values array length is used as its step count.
                    sample.steps = event.values.length;
                }
                Log.d("TEST", "" + sample.steps + " at " + timestamp);
                // Samples without a counter reading get a count from the wall-clock gap: over 4000
                // ms gives 10, over 1500 ms gives 7, anything shorter gives 1.
                if (sample.counter < 0) {
                    if (sinceLast > 4000L) {
                        sample.steps = 10;
                    } else if (sinceLast > 1500L) {
                        sample.steps = 7;
                        detector.lastHardTime = System.currentTimeMillis();
                    } else {
                        sample.steps = 1;
                        detector.lastHardTime = System.currentTimeMillis();
                    }
                }
            }
            if (sample != null) {
                // realValue only feeds the log line: the raw counter value or the detector's value
                // count.
                int type = event.sensor.getType();
                if (type != Sensor.TYPE_STEP_DETECTOR) {
                    if (type == Sensor.TYPE_STEP_COUNTER) {
                        realValue = (int) event.values[0];
                    }
                } else {
                    realValue = event.values.length;
                }
                logStatus("Hard Step:" + sample.steps + " real:" + realValue + " stamp " + (event.timestamp / 1000000L));
                Log.d("TEST", "Hard Step:" + sample.steps + " real:" + realValue);
            }
        }
        // Samples with no steps and no counter reading are discarded. A callback on another thread
        // than the one that ran onCreate posts the sample as MSG_APP_SORT_STEP instead of handling
        // it directly.
        if (sample != null && (sample.steps > 0 || sample.counter >= 0)) {
            Thread sensorThread = Thread.currentThread();
            if (serviceThread != sensorThread) {
                Message.obtain(handler, MSG_APP_SORT_STEP, sample).sendToTarget();
            } else {
                handleStepSample(sample);

            }
        }
        lastSensorTime = SystemClock.elapsedRealtime();
    }

    /**
     * Each bind returns a new StepBinder around this service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return new StepBinder<>(this);
    }

    /**
     * Removing a pending MSG_APP_STEP_CHANGED first means this update replaces any queued
     * zero-step refresh.
     */
    public synchronized void updateSteps(int steps, int delta) {
        handler.removeMessages(MSG_APP_STEP_CHANGED);
        refreshSteps(steps, delta, false);
    }

    /**
     * Adds the steps to currentInfo through updateStepInfo (which may switch days and save), then
     * reports the new totals; distance comes from Tip.calcDistance for the same step and
     * millisecond delta.
     */
    public final synchronized void refreshSteps(int steps, int delta, boolean forceSave) {
        if (!initialized) {
            if (steps != 0) {
                Log.d(TAG, "lost " + steps + " steps when init");
                logStatus("lost " + steps + " steps when init");
            }
        }

        updateStepInfo(steps, delta, forceSave);
        final int nowSteps = currentInfo.getTotalSteps();

        final int nowSeconds = currentInfo.getTotalSeconds();

        double nowCal = currentInfo.getTotalCalorie();

        double dis = Tip.calcDistance(this, steps, delta);

        Log.d("TEST", "now steps " + nowSteps + ", seconds " + nowSeconds);

        notifyStepChanged(nowSteps, nowSeconds, nowCal, dis, false);
    }

    /**
     * Writes the record's date and Base64 form to preferences and empties step_info; the hardware
     * baseline is written only when all three parts are non-negative, and the speed only when
     * learned. A queued delayed cache is dropped because this write covers it.
     */
    public final void cacheStepInfo(StepInfo info) {
        handler.removeMessages(MSG_APP_CACHE_STEP_INFO);
        Log.d(TAG, "cache step " + info.getTotalSteps() + " at " + System.currentTimeMillis());
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong("step_date", info.mDate);
        editor.putString("step_info_base", info.toBase64String());
        editor.putString("step_info", "");
        if (lastHardTime >= 0 && lastHardDate >= 0 && lastHardSteps >= 0) {
            editor.putLong("hard_save_time", lastHardTime);
            editor.putLong("hard_save_date_time", lastHardDate);
            editor.putInt("hard_save_step", lastHardSteps);
        }
        if (cacheSpeed > 0) {
            editor.putFloat("cache_save_speed", cacheSpeed);
        }
        editor.apply();
        lastSaveTime = System.currentTimeMillis();
    }

    /**
     * A silence of more than five minutes, counted only after at least one event, triggers an
     * immediate unregister and register unless one is already queued. With typeMiMax the silence
     * length is kept so handleStepSample can use it as the duration of the next jump.
     */
    public final void checkReRegisterListeners() {
        long now = SystemClock.elapsedRealtime();
        if (lastSensorTime != 0 && now - lastSensorTime > 5 * 60 * 1000) {
            if (handler.hasMessages(MSG_APP_CHECK_RE_REG_SENSORS)) {

                return;
            }

            if (typeMiMax) {
                if (speedTracker == null) {
                    speedTracker = new SensorGap();
                }

                speedTracker.gapMillis = (now - lastSensorTime);
            }
            logStatus("checkReRegisterListeners at " + currentInfo.getTotalSteps());
            handler.sendEmptyMessageDelayed(MSG_APP_CHECK_RE_REG_SENSORS, 0);
        }
    }

    /**
     * Writes the bundle value only when it differs from the stored one; both reads default to 0,
     * so a key absent from both writes nothing.
     */
    public final void putFloatIfChanged(SharedPreferences prefs, SharedPreferences.Editor editor, Bundle bundle, String key) {
        float value = bundle.getFloat(key);
        if (value != prefs.getFloat(key, 0.0F)) {
            editor.putFloat(key, value);
        }
    }

    public final void putIntIfChanged(SharedPreferences prefs, SharedPreferences.Editor editor, Bundle bundle, String key) {
        int value = bundle.getInt(key);
        if (value != prefs.getInt(key, 0)) {
            editor.putInt(key, value);
        }
    }

    /**
     * Single dispatcher for every code posted to handler; each case does its work inline or calls
     * the helpers below, several of which post further messages.
     */
    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            // Zero-step update: reruns addSteps for its save and day-change rules and reports the
            // totals.
            case MSG_APP_STEP_CHANGED:
                updateSteps(0, 0);
                break;
            case MSG_APP_SORT_STEP: {
                Object obj = message.obj;
                if (obj instanceof SoftDetector.Sample) {
                    handleStepSample((SoftDetector.Sample) obj);
                }
                break;
            }
            // Queued 10 s after the total differs from the saved one; rerunning addSteps with no
            // steps lets the ten-minute or new-day rule force a save.
            case MSG_APP_CHECK_STEP_STATUS:
                updateStepInfo(0, 0, false);
                break;
            case MSG_APP_RESET_STEP: {
                // A missing or zero date makes the reset a no-op. Otherwise a blank record for
                // that date replaces currentInfo, keeping the metric weight and its timestamp, and
                // is saved without merging with f_2.f's record.
                long date = message.obj instanceof Long ? (Long) message.obj : 0L;
                if (date != 0) {
                    float metricWeight = currentInfo.getMetricWeight();
                    long weightTimeStamp = currentInfo.getWeightTimeStamp();
                    currentInfo = new StepInfo(this, -1L, date, null);
                    currentInfo.setMetricWeight(metricWeight, weightTimeStamp);
                    currentInfo.setTimeStamp(System.currentTimeMillis());
                    saveStepInfo(currentInfo, false, false);
                    Tip.reset();
                    notifyStepChanged(0, 0, 0.0, 0.0, false);
                    logStatus("reset Step");
                }
                break;
            }
            case MSG_APP_CLOSE:
                StepUtils.notifyOtherSteps(this, currentSteps(), currentCalorie(), true);
                break;
            // On a date change the totals refresh and the day alarm is replaced with one due at
            // the next day start.
            case MSG_APP_DATE_CHANGED:
                updateSteps(0, 0);
                AliveAlarm.cancel(this, 10);
                AliveAlarm.schedule(this, 10, TimerFragment.getNextDayStart() - System.currentTimeMillis());
                break;
            case MSG_APP_INIT: {
                // When StepUtils.loadStepInfo finds today's record, lastStepTime becomes now so
                // addSteps does not force an immediate save. The hardware baseline is loaded and a
                // merging save is queued 100 ms later.
                long now = System.currentTimeMillis();
                StepInfo info = StepUtils.loadStepInfo(this, TimerFragment.getDayStart(now));
                if (info == null) {
                    info = new StepInfo(this, now);
                } else {
                    lastStepTime = now;
                }
                currentInfo = info;
                lastTotalSteps = info.getTotalSteps();
                logStatus("init steps " + lastTotalSteps + ", " + currentInfo.toSummaryString());
                lastShownSteps = lastTotalSteps;
                logStepsPeriodically();
                loadHardSaveState();
                initialized = true;
                handler.sendEmptyMessageDelayed(MSG_APP_SYNC_STEP_INFO, 100);
                break;
            }
            // Adds the text on its own line and lets flushLog decide whether to write; the empty
            // MSG_APP_LOG that flushLog queues arrives here without text and only flushes.
            case MSG_APP_LOG: {
                Object obj = message.obj;
                if (obj instanceof String) {
                    String str = String.valueOf(obj);
                    if (logBuilder.length() == 0 || logBuilder.charAt(logBuilder.length() - 1) != '\n') {
                        logBuilder.append('\n');
                    }
                    logBuilder.append(str);
                }
                flushLog(false, logBuilder);
                break;
            }
            case MSG_APP_LOG_DATO_STR:
                updateDataLogInfo(message.obj);
                break;
            case MSG_APP_POLL_TYPE_TWO:
                pollType1Steps(false);
                break;
            case MSG_APP_REFRESH_NOTIFICATION:
                logStepsPeriodically();
                break;
            // The 1000 ms poll uses estimateSteps and the 400 ms poll (MSG_APP_POLL_TYPE_TWO)
            // reads getSteps; pollType1Steps requeues both.
            case MSG_APP_REGISTER_TYPE2:
                pollType1Steps(true);
                break;
            case MSG_APP_REGISTER_SENSORS: {
                Object obj = message.obj;
                boolean init;
                if (obj instanceof Boolean) {
                    init = (Boolean) obj;
                } else {
                    init = false;
                }
                registerSensors(init);
                if (init) {
                    SharedPreferences prefs = getPreferences();
                    // Stores a quoted manufacturer, device and model string, writing only when it
                    // changed.
                    String modelInfo = "\"" + Build.MANUFACTURER + "\" \"" + Build.DEVICE + "\" \"" + Build.MODEL;
                    if (!prefs.getString("model_info", "").equalsIgnoreCase(modelInfo)) {
                        prefs.edit().putString("model_info", modelInfo).apply();
                    }
                    if (screenOffSoft) {
                        String container = getPreferences().getString("step_info_container", "");
                        StepInfoContainer cache = new StepInfoContainer(this);
                        if (!TextUtils.isEmpty(container)) {
                            // pairs of "date,base64 step info"
                            String[] parts = container.split(",");
                            // Entries are read two parts at a time until a date fails to parse or
                            // a record fails to decode; later pairs are then dropped and an odd
                            // trailing part is ignored. Example: four parts give two records.
                            int length = parts.length;
                            int index = 0;
                            while (index < length / 2) {
                                int pos = index * 2;
                                try {
                                    long date = Long.parseLong(parts[pos]);
                                    StepInfo info = StepInfo.parseFromBase64(this, parts[pos + 1], date);
                                    if (info != null) {
                                        ((ArrayList<StepInfo>) cache.stepInfos).add(info);
                                        index++;
                                        continue;
                                    }
                                    break;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        }
                        screenOffCache = cache;
                        screenOffPending = false;
                    }
                    // API 33 and later register the receiver as not exported; older releases
                    // register it with a permission name built from the package name.
                    IntentFilter filter = new IntentFilter("com.zaldadex.pedometer.BROADCAST_CONFIG");
                    filter.addAction("com.zaldadex.pedometer.ACTION_BROADCAST_REQ_DATA");
                    filter.addAction("com.zaldadex.pedometer.ACTION_BROADCAST_RESET_DATA");
                    filter.addAction("com.zaldadex.pedometer.ACTION_BROADCAST_PAUSE_STEP_COUNTER");
                    filter.addAction("com.zaldadex.pedometer.ACTION_BROADCAST_UNEXPECTED_CLOSE");
                    filter.addAction("com.zaldadex.pedometer.ACTION_BROADCAST_SET_STEPS");
                    filter.addAction(ViewInflater.getAction(this, ".ACTION_BROADCAST_DATE_CHANGED"));
                    filter.addAction(Intent.ACTION_SCREEN_OFF);
                    filter.addAction(Intent.ACTION_SCREEN_ON);
                    filter.addAction("com.zaldadex.pedometer.ACTION_BROADCAST_REQ_SERVICE_UPDATE");
                    filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
                    filter.addAction("com.zaldadex.pedometer.BROADCAST_NOTIFY_STATUS");
                    filter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
                    filter.addAction(Intent.ACTION_USER_PRESENT);
                    if (Build.VERSION.SDK_INT >= 33) registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED); else registerReceiver(receiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
                }
                break;
            }
            case MSG_APP_RESTART:
                // Replaces the alarm due at the next day start; request code 10 is the one
                // cancelled and rescheduled on date changes as well.
                AliveAlarm.cancel(this, 10);
                AliveAlarm.schedule(this, 10, TimerFragment.getNextDayStart() - System.currentTimeMillis());
                break;
            // Persists the bundle passed by applyConfig, writing only settings whose values differ
            // from what is stored.
            case MSG_APP_PRE_SORT_STEP: {
                Object obj = message.obj;
                if (obj instanceof Bundle) {
                    Bundle bundle = (Bundle) obj;
                    if (bundle != null) {
                        SharedPreferences prefs = getPreferences();
                        SharedPreferences.Editor editor = prefs.edit();
                        putFloatIfChanged(prefs, editor, bundle, "key_step_stride");
                        putFloatIfChanged(prefs, editor, bundle, "key_step_duration");
                        putFloatIfChanged(prefs, editor, bundle, "key_weight");
                        boolean enabled = bundle.getBoolean("key_notification");
                        if (enabled != prefs.getBoolean("key_notification", false)) {
                            editor.putBoolean("key_notification", enabled);
                        }
                        putIntIfChanged(prefs, editor, bundle, "key_sensitivity_new");
                        putIntIfChanged(prefs, editor, bundle, "key_save_power");
                        putIntIfChanged(prefs, editor, bundle, "key_goal");
                        editor.apply();
                    }
                }
                break;
            }
            // Starts a screen-off session: an unsettled earlier session is settled with zero
            // hardware steps, a new empty container opens, and the SettingActivity counter starts
            // when none runs and it is available.
            case MSG_APP_CHECK_SCREEN_OFF_SOFT:
                if (screenOffSoft) {
                    if (screenOffCache != null && !screenOffPending) {
                        settleScreenOffSteps(0);
                    }
                    Log.d(TAG, "doCheckScreenOffSoft at " + currentInfo.getTotalSteps());
                    screenOffCache = new StepInfoContainer(this, System.currentTimeMillis());
                    if (settingActivity == null && SettingActivity.available) {
                        settingActivity = new SettingActivity();
                        startType1Counter(settingActivity, sensitivityLevel - 1);
                        pollType1Steps(true);
                        logStatus("Screen Soft Start");
                    }
                    screenOffPending = false;
                }
                break;
            // If no hardware sample settled the session during the 500 ms delay, it is settled
            // here with zero hardware steps, so any soft steps are merged.
            case MSG_APP_CHECK_SCREEN_ON_SOFT:
                if (screenOffSoft && !screenOffPending) {
                    settleScreenOffSteps(0);
                }
                break;
            case MSG_APP_CHECK_SAVE_SCREEN_OFF_CACHE:
                saveScreenOffCache(0, 0);
                break;
            // Re-registers only when no SettingActivity counter runs and screenOffSoft is off;
            // unregisterSensors would otherwise stop the counter.
            case MSG_APP_CHECK_RE_REG_SENSORS:
                if (settingActivity == null && !screenOffSoft) {
                    unregisterSensors();
                    registerSensors(false);
                }
                break;
            case MSG_APP_CACHE_STEP_INFO:
                cacheStepInfo(currentInfo);
                break;
            case MSG_APP_STEP_SAVED: {
                Object obj = message.obj;
                // A saved copy of another day (the steps a day change credits to yesterday) leaves
                // currentInfo as it is.
                if (obj instanceof StepInfo && ((StepInfo) obj).mDate == currentInfo.mDate) {
                    // The saved copy takes over, with the hours currentInfo gained meanwhile
                    // merged in by mergeHour.
                    StepInfo info = (StepInfo) obj;
                    info.mergeHour(currentInfo);
                    currentInfo = info;
                }
                // pendingRefresh makes the next notifyStepChanged pass showPopupAd as true.
                pendingRefresh = true;
                logStatus(currentInfo.toSummaryString());
                updateSteps(0, 0);
                break;
            }
            case MSG_APP_SYNC_STEP_INFO:
                saveStepInfo(currentInfo, true, true);
                break;
            // A failing notify clears the cached manager so the next message fetches it again.
            case MSG_APP_SHOW_NOTIFICATION: {
                Object obj = message.obj;
                if (obj instanceof Notification) {
                    Notification notification = (Notification) obj;
                    if (notificationManager == null) {
                        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    }
                    try {
                        NotificationManager manager = notificationManager;
                        if (manager != null) {
                            manager.notify(1, notification);
                        }
                    } catch (Throwable e) {
                        notificationManager = null;
                        e.printStackTrace();
                    }
                }
                break;
            }
            default:
                break;
        }
    }


    /**
     * Used only by the older-release path of updateForeground; on connection the service enters
     * the foreground with notification id 1.
     */
    public class NotificationKillerConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            try {
                Notification notification = buildForegroundNotification();
                if (notification != null) {
                    startForeground(1, notification);
                    foregroundStarted = true;
                }
                // With notifications off, the bound NotificationKillerService is put into the
                // foreground with the same id 1 and then stopped with its notification removed.
                if (!notificationEnabled) {
                    NotificationKillerService.LocalBinder binder = (NotificationKillerService.LocalBinder) service;
                    Service killerService = binder.getService();
                    if (killerService != null) {
                        notification = buildForegroundNotification();
                        if (notification != null) {
                            killerService.startForeground(1, notification);
                        }
                        killerService.stopForeground(true);
                    }
                }

                // The connection is single-use: it unbinds itself and clears
                // notificationConnection, so updateForeground creates a new one next time.
                unbindService(notificationConnection);
                notificationConnection = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {

        }
    }

    /**
     * Returns false only when there is no intent or no extras; any other bundle is applied, with
     * absent values read as 0 or false.
     */
    public final boolean applyConfig(Intent intent, boolean sendBroadcast) {
        if (intent == null) {
            return false;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return false;
        }
        float stepStride = bundle.getFloat("key_step_stride");
        float stepDuration = bundle.getFloat("key_step_duration");
        float weight = bundle.getFloat("key_weight");
        // The weight timestamp decides how the weight is stored: a positive value sets it with
        // that time, 0 uses the boolean overload, and the -1 default leaves the record's weight
        // alone.
        long lastTs = bundle.getLong("bundle_key_weight_ts", -1);
        goalSteps = bundle.getInt("key_goal", 6000);
        if (goalSteps <= 0) {
            goalSteps = 6000;
        }

        StepConfig config = StepConfig.getInstance(this);
        config.update(stepStride, stepDuration, weight);
        StepInfo info = currentInfo;
        if (info != null) {
            info.reCalc(this);
            if (lastTs > 0) {
                currentInfo.setMetricWeight(weight, lastTs);
            } else if (lastTs == 0) {
                currentInfo.setMetricWeight(weight, false);
            }
        }

        boolean oldEnable = notificationEnabled;
        notificationEnabled = bundle.getBoolean("key_notification");

        // API 25 and later always keep notifications on.
        if (!notificationEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            notificationEnabled = true;
        }

        // Before init the foreground update is deferred by one second; afterwards it runs at once.
        if (notificationEnabled != oldEnable) {
            if (!initialized) {
                scheduleStepUpdate(1000);
            } else {
                updateForeground(true);
            }
        }

        int level = bundle.getInt("key_sensitivity_new");
        float sens = sensitivity;

        // Levels outside 1 to 5 keep the current sensitivity.
        switch (level) {
            case 1:
                sens = 15;
                break;
            case 2:
                sens = 10;
                break;
            case 3:
                sens = 6.66f;
                break;
            case 4:
                sens = 2.96f;
                break;
            case 5:
                sens = 1.1f;
                break;
            default:
                break;
        }

        // While a SettingActivity counter runs, a level change restarts it with the new level
        // minus one, and the sensitivity field stays as it was.
        if (settingActivity != null) {

            if (sensitivityLevel != level) {
                sensitivityLevel = level;
                settingActivity.stop();
                startType1Counter(settingActivity, sensitivityLevel - 1);
            }
        } else if (sens != sensitivity) {
            sensitivity = sens;
        }

        // The detector and the shared SpeedStats take the threshold; a change marks the stats
        // changed, so the next soft-mode event logs the old window under lastSensitivity.
        SoftDetector detector = getSoftDetector();
        detector.sensitivity = sensitivity;
        float levelToSpeed = SpeedStats.sensitivity;
        if (levelToSpeed != sensitivity) {
            SpeedStats.changed = true;
            SpeedStats.lastSensitivity = levelToSpeed;
            SpeedStats.sensitivity = sensitivity;
        }

        bundle.getInt("key_save_power");

        boolean forceSoft = bundle.getBoolean("key_force_use_soft", false);

        // Switching counting modes unregisters everything and posts a re-register. Moving from a
        // hardware sensor to soft writes Long.MAX_VALUE to hard_save_time, which loadHardSaveState
        // reads the next time it loads the baseline.
        if (forceSoft != this.forceSoft) {
            this.forceSoft = forceSoft;
            if (sensorType > 0 && forceSoft) {
                SharedPreferences prefs = getPreferences();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("hard_save_time", Long.MAX_VALUE);
                editor.apply();
            }
            unregisterSensors();
            Toast.makeText(this, this.forceSoft ? "使用软计步" : "使用默认计步", Toast.LENGTH_SHORT).show();
            Message.obtain(handler, MSG_APP_REGISTER_SENSORS, false).sendToTarget();
        }

        // With sendBroadcast the bundle is also queued for MSG_APP_PRE_SORT_STEP, which writes
        // changed settings to preferences.
        if (sendBroadcast) {
            Message.obtain(handler, MSG_APP_PRE_SORT_STEP, bundle).sendToTarget();
        }
        return true;
    }

    /**
     * Samples without a counter reading are credited as they are. Counter samples are compared
     * with the baseline in lastHardTime, lastHardDate and lastHardSteps: the difference passes
     * filterStepResult, credited steps move the baseline to the reading, and rejections set
     * tooFast or minusState.
     */
    public final void handleStepSample(SoftDetector.Sample sample) {
        // The baseline is loaded lazily on the first sample after startup.
        loadHardSaveState();

        int counter = sample.counter;
        if (counter < 0) {
            updateSteps(sample.steps, sample.millis);
        } else {
            // stepCount is the sample's milliseconds, not a step count.
            final int stepCount = sample.millis;

            if (!tooFast && !minusState) {
                int steps = sample.steps;
                // Zero-step readings add their milliseconds to totalSoftSteps; the sum restarts
                // when a zero reading follows steps at an unchanged counter. Example: after such a
                // restart with 400 ms, a further zero reading of 600 ms leaves 1000 ms to stretch
                // a later large jump.
                if (steps == 0 && counter == lastHardSteps && hadSteps) {

                    Log.d("NOW_TEST", "reset total to " + stepCount + " time from " + totalSoftSteps);
                    totalSoftSteps = stepCount;
                    zeroCount = 0;
                } else if (steps == 0) {
                    hadSteps = false;
                    totalSoftSteps += stepCount;
                    zeroCount = 0;
                    Log.d("NOW_TEST", "now total zero time " + totalSoftSteps + " with this " + stepCount);
                } else if (steps > 0) {
                    hadSteps = true;
                    zeroCount++;
                    if (zeroCount > 5) {
                        totalSoftSteps = 0;
                    }

                    if (totalSoftSteps != 0) {
                        totalSoftSteps += stepCount;
                        Log.d("NOW_TEST", "step total zero time " + totalSoftSteps);
                    }
                }
            } else {
                totalSoftSteps = 0;
                zeroCount = 0;
            }

            // zeroMillis is only the previous zero-step sample's time and zeroTotal the running
            // sum; filterStepResult adds the first and keeps the rest as a fallback.
            sample.zeroMillis = zeroStepTotal;
            sample.zeroTotal = totalSoftSteps;

            // Once a reading reaches the rejected one, that rejected reading becomes the baseline
            // without crediting the gap.
            if (tooFast) {
                if (sample.counter >= tooFastSteps) {
                    logStatus("drop too fast saved " + lastHardSteps + " last " + tooFastSteps + " now " + sample.counter);
                    lastHardSteps = tooFastSteps;
                    tooFast = false;
                }
            }

            if (minusState) {
                if (sample.counter < lastHardSteps) {
                    // Seeing the same low reading again keeps the state and makes steps negative
                    // so the sample is dropped; any other reading ends the minus state and is
                    // handled normally.
                    if (sample.counter == minusSteps) {

                        sample.steps = minusSteps - lastHardSteps;
                        logStatus("keep to minus, saved " + lastHardSteps + " now " + minusSteps);
                    } else {

                        logStatus("step changed, drop minus state, saved:" + lastHardSteps +
                                " last " + minusSteps + " now " + sample.counter);
                        minusState = false;
                    }
                } else {

                    logStatus("step changed, drop minus state, saved:" + lastHardSteps +
                            " last " + minusSteps + " now " + sample.counter);
                    minusState = false;
                }
            }

            // -2: rejected by the speed filter, -1: the counter went backwards, otherwise the accepted steps
            int act = 0;
            // The looser path: readings at or below the baseline can still be credited, and a long
            // sensor silence can stand in for the duration.
            if (typeMiMax) {
                if (speedTracker == null) {
                    speedTracker = new SensorGap();
                }
                SensorGap gap = speedTracker;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                long currentTimeMillis = System.currentTimeMillis();
                long today = TimerFragment.getDayStart(currentTimeMillis);
                long savedElapsed = lastHardTime;
                long savedTime = lastHardDate;
                int savedCount = lastHardSteps;
                long savedDay = TimerFragment.getDayStart(savedTime);
                String text = "step " + sample.counter + ", last " + savedCount + ", ms " + sample.millis
                        + ", e now " + elapsedRealtime + ", e saved " + savedElapsed + ", t now "
                        + currentTimeMillis + ", t save " + savedTime + ", max " + gap.gapMillis;
                Log.d("TEST", text);
                logStatus(text);
                // Long.MAX_VALUE as saved elapsed time means no usable baseline; such readings
                // never pass the pace test below and only become the new baseline.
                boolean fromMaxTime = savedElapsed == Long.MAX_VALUE;
                boolean accept = false;
                boolean dropped = false;
                // A reading at or below the baseline, or without elapsed time past it, is accepted
                // if slower than one step per 100 ms, and a lower reading counts from 0. Example:
                // baseline 5000, reading 200 gives diff 200, which needs more than 20000 ms.
                if (elapsedRealtime <= savedElapsed || sample.counter <= savedCount) {
                    if (sample.steps < 0) {
                        logStatus("drop " + sample.steps);
                        act = -1;
                        dropped = true;
                    } else {
                        int current = sample.counter;
                        if (current != savedCount && !fromMaxTime) {
                            if (current < savedCount) {
                                savedCount = 0;
                                savedElapsed = 0L;
                            }
                            int diff = current - savedCount;
                            // Without a sensor interval the wall-clock gap since the baseline is
                            // tried first; if that fails, the whole elapsed realtime becomes the
                            // interval for the second test.
                            if (sample.millis <= 0) {
                                accept = savedTime < currentTimeMillis
                                        && diff * 100 < (sample.millis = (int) (currentTimeMillis - savedTime));
                                if (!accept) {
                                    sample.millis = (int) elapsedRealtime;
                                }
                            }
                            if (!accept) {
                                int millis = sample.millis;
                                if (millis > 0 && diff * 100 < millis) {
                                    accept = true;
                                }
                            }
                        }
                    }
                } else {
                    accept = true;
                }
                if (!dropped) {
                    if (accept) {
                        int diff = sample.counter - savedCount;
                        long millis = sample.millis;
                        if (millis <= 0L) {
                            millis = elapsedRealtime - savedElapsed;
                        }
                        // A recorded silence replaces the duration when it is longer than 100 ms
                        // per step but shorter than the measured time; silences over 450000 ms are
                        // first capped at sample.steps times cacheSpeed. Example: diff 300, millis
                        // 900000, silence 600000, sample.steps 300, speed 550 gives 165000 ms. The
                        // silence is consumed either way.
                        long maxGap = gap.gapMillis;
                        if (maxGap > 0L) {
                            if (maxGap > diff * 100 && maxGap < millis) {
                                if (maxGap > 450000.0) {
                                    float limit = sample.steps * cacheSpeed;
                                    if (maxGap > limit) {
                                        gap.gapMillis = (long) limit;
                                    }
                                }
                                millis = gap.gapMillis;
                            }
                            gap.gapMillis = -1L;
                        }
                        StepResult stepResult = new StepResult(diff, millis, sample);
                        if (!filterStepResult(stepResult, "硬件计步")) {
                            act = -2;
                        } else {
                            act = (int) stepResult.steps;
                            long resultMillis = stepResult.millis;
                            // While a screen-off session is open, settleScreenOffSteps compares
                            // these steps with the soft cache; when the cache had more and was
                            // merged, the hardware steps are not credited and only a refresh runs.
                            if (screenOffSoft && !screenOffPending ? !settleScreenOffSteps(act) : true) {
                                logStatus("step " + act + ", ms " + resultMillis);
                                // If the baseline reading belongs to a day other than today and
                                // currentInfo's, the steps go to that day's record when
                                // compareDays returns 1 and to today's when it returns -1; any
                                // other result credits nothing.
                                if (today != savedDay && currentInfo.mDate != savedDay) {
                                    int dayOrder = TimerFragment.compareDays(savedDay, today);
                                    if (dayOrder == 1) {
                                        StepInfo info = f_2.f(this, savedDay);
                                        StepInfo dayInfo = info == null ? new StepInfo(this, savedTime) : info;
                                        dayInfo.addStep(this, savedTime, act, (int) resultMillis);
                                        f_2.a(this, dayInfo);
                                    } else if (dayOrder == -1) {
                                        updateSteps(act, (int) resultMillis);
                                    }
                                } else {
                                    updateSteps(act, (int) resultMillis);
                                }
                            } else {
                                updateSteps(0, 0);
                            }
                            // Only credited readings move the baseline here; a filtered rejection
                            // keeps the old one so tooFast can move it later.
                            lastHardTime = elapsedRealtime;
                            lastHardDate = currentTimeMillis;
                            lastHardSteps = sample.counter;
                        }
                    } else {
                        // Readings that failed the pace tests still become the baseline, with
                        // nothing credited.
                        act = 0;
                        lastHardTime = elapsedRealtime;
                        lastHardDate = currentTimeMillis;
                        lastHardSteps = sample.counter;
                    }
                }
            } else {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                long currentTimeMillis = System.currentTimeMillis();
                long today = TimerFragment.getDayStart(currentTimeMillis);
                long savedElapsed = lastHardTime;
                long savedTime = lastHardDate;
                int savedCount = lastHardSteps;
                long savedDay = TimerFragment.getDayStart(savedTime);
                int current;
                // Standard path: only a reading above the baseline with elapsed time past it is
                // credited, and without a sensor interval the elapsed time since the baseline is
                // its duration.
                if (elapsedRealtime > savedElapsed && (current = sample.counter) > savedCount) {
                    long millis = sample.millis;
                    long stepMillis = millis <= 0L ? elapsedRealtime - savedElapsed : millis;
                    StepResult stepResult = new StepResult(current - savedCount, stepMillis, sample);
                    if (!filterStepResult(stepResult, "硬件计步")) {
                        act = -2;
                    } else {
                        act = (int) stepResult.steps;
                        long resultMillis = stepResult.millis;
                        if (screenOffSoft && !screenOffPending ? !settleScreenOffSteps(act) : true) {
                            logStatus("step " + act + ", ms " + resultMillis + ", hard ms " + sample.millis);
                            // The earlier day's steps go into a new record saved with mergeWithDb,
                            // so the worker combines it with f_2.f's record for that date through
                            // mergeHour.
                            if (today != savedDay && currentInfo.mDate != savedDay) {
                                int dayOrder = TimerFragment.compareDays(savedDay, today);
                                if (dayOrder == 1) {
                                    StepInfo info = new StepInfo(this, savedTime);
                                    info.addStep(this, savedTime, act, (int) resultMillis);
                                    saveStepInfo(info, true, false);
                                } else if (dayOrder == -1) {
                                    updateSteps(act, (int) resultMillis);
                                }
                            } else {
                                updateSteps(act, (int) resultMillis);
                            }
                        }
                        lastHardTime = elapsedRealtime;
                        lastHardDate = currentTimeMillis;
                        lastHardSteps = sample.counter;
                    }
                } else if (sample.steps < 0) {
                    logStatus("drop " + sample.steps);
                    act = -1;
                } else {
                    updateSteps(0, 0);
                    act = 0;
                    lastHardTime = elapsedRealtime;
                    lastHardDate = currentTimeMillis;
                    lastHardSteps = sample.counter;
                }
            }

            // Remembered as the next sample's zeroMillis.
            if (sample.steps == 0) {
                zeroStepTotal = stepCount;
            } else {
                zeroStepTotal = 0;
            }

            // Only the first rejection of a run records its reading; any credited steps clear both
            // states.
            if (act == -2) {
                if (!tooFast) {
                    tooFast = true;
                    tooFastSteps = sample.counter;
                }
            } else if (act == -1) {
                if (!minusState) {
                    minusState = true;
                    minusSteps = sample.counter;
                }
            } else if (act > 0) {
                tooFast = false;
                minusState = false;
            }
        }
    }

    /**
     * Checks a batch's pace against 50 to 1500 ms per step and rewrites result in place. Too slow:
     * the duration is re-estimated from cacheSpeed. Too fast: zeroTotal is added once, and if
     * still too fast the batch is zeroed and false returned. Small plausible batches update
     * cacheSpeed.
     */
    public boolean filterStepResult(StepResult result, String tag) {
        SharedPreferences prefs = getPreferences();
        SoftDetector.Sample sample = result.sample;
        int zeroMillis;
        int zeroTotal;
        if (sample != null) {
            zeroMillis = sample.zeroMillis;
            zeroTotal = sample.zeroTotal;
        } else {
            zeroTotal = 0;
            zeroMillis = 0;
        }
        // The stored speed is loaded once per process; above 1500 ms per step only 1500 is used.
        if (cacheSpeed < 0.0F) {
            cacheSpeed = prefs.getFloat("cache_save_speed", 550.0F);
            logStatus("load cached speed " + cacheSpeed);
        }
        float speed = cacheSpeed;
        if (speed > 1500.0F) {
            speed = 1500.0F;
        }
        boolean accepted = true;
        if (zeroMillis > 0) {
            Log.d("NOW_TEST", "0 step " + result.steps + " fallback from " + result.millis + " with " + zeroMillis);
            result.millis += (long) zeroMillis;
            zeroTotal -= zeroMillis;
        }
        while (true) {
            long millis = result.millis;
            long steps = result.steps;
            // Slower than 1.5 s per step: with speed 550, 4 steps in 10000 ms become 2200 ms. A
            // zero-step result with any time ends here with 0 ms.
            if (millis > 1500L * steps) {
                // too slow: estimate the time from the cached speed
                result.millis = (int) (steps * speed);
                break;
            }
            // More than 20 steps at 50 ms per step or faster fail here: 30 steps in 1000 ms is
            // under 1500 and needs zero-step time to pass.
            long minMillis = 50L * steps;
            if (millis <= minMillis && steps > 20L) {
                if (zeroTotal <= 0) {
                    logStatus(tag + " Drop step " + result.steps + " ms " + result.millis);
                    result.steps = 0L;
                    result.millis = 0L;
                    accepted = false;
                    break;
                }
                result.millis = millis + zeroTotal;
                Log.d("NOW_TEST", "1 step " + result.steps + " fallback to total as " + result.millis);
            } else {
                // Up to 1000 steps pass at any pace within the bounds; larger batches need 200 ms
                // per step. Example: 1500 steps in 200000 ms is under 300000 and is dropped when
                // no zero-step time is left.
                if (millis >= 200L * steps || steps <= 1000L) {
                    if (steps < 10L && millis > minMillis) {
                        // Small batches move the speed like an average weighted as 100 steps:
                        // speed 550 with 1 step in 600 ms gives (55000 + 600) / 101 = 550.5.
                        speed = (speed * 100.0F + millis) * 1.0F / (steps + 100L);
                        cacheSpeed = speed;
                    }
                    break;
                }
                if (zeroTotal <= 0) {
                    logStatus(tag + " Drop one time steps " + result.steps + " ms " + result.millis);
                    result.steps = 0L;
                    result.millis = 0L;
                    accepted = false;
                    // After zeroing, the loop passes once more through the accept branch with 0
                    // steps and leaves.
                    continue;
                }
                result.millis = millis + zeroTotal;
                Log.d("NOW_TEST", "2 step " + result.steps + " fallback to total as " + result.millis);
            }
            // zeroTotal is spent after one fallback, so the second pass either accepts or drops.
            zeroTotal = 0;
        }
        Log.d("NOW_TEST", "cache_save_speed " + speed);
        return accepted;
    }

    /**
     * Synchronized on the service, like refreshSteps and updateSteps, while currentInfo is
     * replaced by addSteps' result.
     */
    public final synchronized void updateStepInfo(int latestSteps, int millisecond, boolean merge) {
        currentInfo = addSteps(merge, currentInfo, latestSteps, millisecond);
    }

    /**
     * Adds steps to stepInfo and returns the record that should be current: the same one, or
     * today's when StepInfo.addStep returns false. It also decides whether to save, when to write
     * the preference cache, and whether to queue a 10 s re-check.
     */
    public final StepInfo addSteps(boolean force, StepInfo stepInfo, int latestSteps, int millisecond) {
        final long now = System.currentTimeMillis();

        boolean sameDay = stepInfo.addStep(this, now, latestSteps, millisecond);
        logStatus(stepInfo.getLogText());
        if (!force) {
            // Example: lastStepTime 09:00 and now 09:11 forces a save; 09:05 does not unless the
            // day index changed.
            force = lastStepTime + 10 * 60 * 1000 < now || TimerFragment.getDayIndex(now) != TimerFragment.getDayIndex(lastStepTime);
        }

        // When addStep returns false, the old record is saved and step_date_changed is set for
        // notifyStepChanged; today's record from f_2.f, or a new one, gets the steps and becomes
        // the returned record.
        if (!sameDay) {
            final long todayStamp = TimerFragment.getDayStart(now);

            StepInfo todayInfo = f_2.f(this, todayStamp);

            if (todayInfo == null) {
                todayInfo = new StepInfo(this, now);
            }

            savedSteps = todayInfo.getTotalSteps();
            todayInfo.addStep(this, now, latestSteps, millisecond);

            saveStepInfo(stepInfo, true, false);
            logStatus("save to db for diff day " + stepInfo.getTotalSteps());
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putBoolean("step_date_changed", true);
            editor.apply();
            stepInfo = todayInfo;
            if (force) {
                saveStepInfo(stepInfo, true, false);
                logStatus("save to db forced after diff day " + stepInfo.getTotalSteps());
                savedSteps = stepInfo.getTotalSteps();
            }

            handler.removeMessages(MSG_APP_CHECK_STEP_STATUS);
        } else {

            if (force) {
                saveStepInfo(stepInfo, true, false);
                logStatus("save to db forced " + stepInfo.getTotalSteps());
                savedSteps = stepInfo.getTotalSteps();

                handler.removeMessages(MSG_APP_CHECK_STEP_STATUS);
            }
        }
        // Preferences are written at once on a day change, a forced save, or more than 5 s since
        // the last write with new steps; otherwise one delayed write is queued for the rest of the
        // 5 s. Example: 2000 ms since the last write queues it 3000 ms later.
        long delta = now - lastSaveTime;
        if (!sameDay || ((Math.abs(delta) > 5000) && latestSteps != 0) || force) {
            cacheStepInfo(stepInfo);
        } else if (latestSteps != 0) {
            boolean hasPendingSave = handler.hasMessages(MSG_APP_CACHE_STEP_INFO);
            Log.d(TAG, "delay cache step " + stepInfo.getTotalSteps() + " at " + System.currentTimeMillis() + " has Message " + hasPendingSave);
            if (!hasPendingSave) {
                long delay = 5000;
                if (delta > 0 && delta < 5000) {
                    delay = 5000 - delta;
                }
                handler.sendEmptyMessageDelayed(MSG_APP_CACHE_STEP_INFO, delay);
            }
        }
        lastTotalSteps = stepInfo.getTotalSteps();

        // While the total differs from the last saved one, a single check is queued 10 s later; a
        // forced save cancels it.
        if (!handler.hasMessages(MSG_APP_CHECK_STEP_STATUS) && savedSteps != lastTotalSteps) {
            Message msg = Message.obtain();
            msg.what = MSG_APP_CHECK_STEP_STATUS;
            msg.arg1 = lastTotalSteps;
            handler.sendMessageDelayed(msg, 10000);
            Log.d(TAG, "start delay check at " + lastTotalSteps);
        }
        return stepInfo;
    }

    /**
     * Writes a clone on a new thread so the caller's record can keep changing. With mergeWithDb
     * the clone is merged into f_2.f's record for the date; the result goes to f_2.a, and
     * MSG_APP_STEP_SAVED carries it back only when the merge changed it or forceRefresh is set.
     */
    public final void saveStepInfo(final StepInfo stepInfo, final boolean mergeWithDb, final boolean forceRefresh) {
        // The weak reference lets the service be collected before the thread runs; a cleared
        // reference ends the save.
        final WeakReference<CounterService> ref = new WeakReference<>(this);
        final StepInfo copy = stepInfo.clone();
        workerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                CounterService service = ref.get();
                if (service != null) {
                    // Holding lock serialises concurrent saves, and checking destroyed inside it
                    // stops writes that begin after onDestroy.
                    synchronized (service.lock) {
                        if (destroyed) {
                            return;
                        }
                        StepInfo info = copy;
                        boolean changed = false;
                        if (mergeWithDb) {
                            StepInfo saved = f_2.f(service, info.mDate);
                            if (saved != null) {
                                saved.mergeHour(info);
                                if (!saved.equals(info)) {
                                    changed = true;
                                    info = saved;
                                }
                            }
                        }
                        f_2.a(service, info);
                        service.lastStepTime = System.currentTimeMillis();
                        WeakHandler<CounterService> handler = service.handler;
                        if (handler != null) {
                            Message.obtain(handler, MSG_APP_STEP_SAVED,
                                    changed || forceRefresh ? info : null)
                                    .sendToTarget();
                        }
                    }
                }
            }
        });
        workerThread.start();
    }

    /**
     * Sends the totals through StepUtils.sendStepUpdate, refreshes the foreground notification,
     * and clears the one-shot step_date_changed and pendingRefresh flags.
     */
    public final void notifyStepChanged(
            int steps, int seconds, double calories,
            double distance, boolean skipNotification) {
        final Context ctx = this;
        final boolean dateChanged = getPreferences().getBoolean("step_date_changed", false);
        if (dateChanged) {
            SharedPreferences prefs = CounterService.this.getPreferences();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("step_date_changed", false);
            editor.apply();
        }

        if (!initialized) {
            scheduleStepUpdate(1000);
        } else {
            updateForeground(skipNotification);
        }
        final long now = SystemClock.elapsedRealtime();
        // Within five minutes of a BROADCAST_NOTIFY_STATUS, notifying others and the 100 ms
        // refresh are skipped.
        final boolean skipUpdateOthers = now - lastSensorEventTime < 5 * 60 * 1000 && lastSensorEventTime != 0;

        boolean showPopupAd = pendingRefresh;

        if (Double.isInfinite(calories) || Double.isNaN(calories)) {
            calories = 0.0;
        }
        StepUtils.sendStepUpdate(this, steps, seconds, calories, distance, skipNotification, dateChanged, showPopupAd);
        // Others are notified at most every five seconds, except that skipNotification true always
        // notifies, with the last argument false.
        if (!skipUpdateOthers && (SystemClock.elapsedRealtime() > (StepUtils.lastNotifyTime + 5 * 1000)) ||
                skipNotification) {
            Log.e("myLog", "notifyOtherSteps" + "notifyOtherSteps");
            StepUtils.notifyOtherSteps(ctx, steps, calories, !skipNotification);
        }
        // Reposts MSG_APP_STEP_CHANGED, whose handling calls back into this method, so updates
        // repeat every 100 ms until a status broadcast arrives.
        if (!skipUpdateOthers) {
            scheduleStepUpdate(100);
        }
        pendingRefresh = false;
    }

    /**
     * On API 26 and later, or when notifications are on, the notification is rebuilt and the
     * service re-enters the foreground, dropping any queued MSG_APP_SHOW_NOTIFICATION. Otherwise
     * NotificationKillerService is rebound when the service is not yet in the foreground or
     * hasBroadcast is true.
     */
    public final void updateForeground(boolean hasBroadcast) {
        if (notificationEnabled || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Notification notification = buildForegroundNotification();
                handler.removeMessages(MSG_APP_SHOW_NOTIFICATION);
                startForeground(1, notification);
                foregroundStarted = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (!foregroundStarted || hasBroadcast) {
            if (notificationConnection == null) {
                notificationConnection = new NotificationKillerConnection();
            }
            try {
                unbindService(notificationConnection);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                Intent i2 = new Intent(this, NotificationKillerService.class);
                bindService(i2, notificationConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Both PendingIntents are created once and reused; FLAG_IMMUTABLE is added on API 31 and
     * later, where a mutability flag is required, and the open intent uses a random request code.
     */
    public final Notification buildForegroundNotification() {
        int flags;
        if (Build.VERSION.SDK_INT >= 31) {
            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        if (openPendingIntent == null) {
            openPendingIntent = PendingIntent.getActivity(this, RandomProvider.get().nextInt(),
                    StepUtils.getMainIntent(this), flags);
        }
        if (closePendingIntent == null) {
            Intent intent = new Intent("com.zaldadex.pedometer.ACTION_BROADCAST_GUIDE_CLOSE_NOTIFICATION");
            intent.setPackage(getPackageName());
            closePendingIntent = PendingIntent.getBroadcast(this, 2, intent, flags);
        }
        ensureNotificationChannel();
        return buildNotification(this, "step_counter_channel", currentSteps(), goalSteps, currentCalorie(),
                openPendingIntent, closePendingIntent);
    }

    public final int currentSteps() {
        return currentInfo.getTotalSteps();
    }

    public final double currentCalorie() {
        return currentInfo.getTotalCalorie();
    }

    /**
     * Creates the detector once with the current sensitivity, filter flag and mode;
     * registerSensors and applyConfig update its mode and sensitivity afterwards.
     */
    public SoftDetector getSoftDetector() {
        if (softDetector == null) {
            softDetector = new SoftDetector();
            softDetector.sensitivity = sensitivity;
            float statsSensitivity = SpeedStats.sensitivity;
            if (statsSensitivity != sensitivity) {
                SpeedStats.changed = true;
                SpeedStats.lastSensitivity = statsSensitivity;
                SpeedStats.sensitivity = sensitivity;
            }
            softDetector.dropSoftCheck = sensorFilter;
            if (sensorType == Sensor.TYPE_STEP_COUNTER ||
                    sensorType == Sensor.TYPE_STEP_DETECTOR) {
                softDetector.softMode = false;
            } else {
                softDetector.softMode = true;
            }
        }
        return softDetector;
    }

    public static Notification buildNotification(
            Context context, String channelId,
            int currentSteps, int goal, double calories,
            PendingIntent openPendingIntent, PendingIntent closePendingIntent) {
        if (Double.isInfinite(calories) || Double.isNaN(calories)) {
            calories = 0;
        }
        // Runs getprop once per process and caches in vivoOs whether it printed a non-empty first
        // line.
        if (CounterService.vivoOs == null) {
            String vivoVersion;
            BufferedReader reader = null;
            try {
                Process process = Runtime.getRuntime().exec("getprop ro.vivo.os.version");
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                vivoVersion = reader.readLine();
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
                vivoVersion = null;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            CounterService.vivoOs = !TextUtils.isEmpty(vivoVersion);
        }

        int layoutId = CounterService.vivoOs ? R.layout.widget_notification_vivo : R.layout.widget_notification_2;

        RemoteViews contentView = new RemoteViews(context.getPackageName(), layoutId);
        contentView.setImageViewResource(R.id.iv_steps, R.drawable.notification_step_counter);
        contentView.setImageViewResource(R.id.iv_calories, R.drawable.calorie_counter);
        // The progress bar runs from 0 to goal; onCreate's first notification passes goal 0.
        contentView.setProgressBar(R.id.pb_progress, goal, currentSteps, false);
        // A close button wired to closePendingIntent appears only below API 25.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            contentView.setImageViewResource(R.id.iv_close, R.drawable.notification_close);
            contentView.setOnClickPendingIntent(
                    R.id.iv_close, closePendingIntent);
            contentView.setViewVisibility(R.id.iv_close, View.VISIBLE);
        } else {
            contentView.setViewVisibility(R.id.iv_close, View.GONE);
        }
        int mainColor = ResourcesCompat.getColor(
                context.getResources(), R.color.notification_text, null);

        contentView.setTextColor(R.id.tv_steps, mainColor);
        contentView.setTextColor(R.id.tv_calories, mainColor);
        contentView.setTextViewText(R.id.tv_steps, String.valueOf(currentSteps));
        // Calories are shown with one decimal, rounded half up from the exact double: 12.25 shows
        // as 12.3.
        contentView.setTextViewText(R.id.tv_calories, String.valueOf(
                new BigDecimal(calories).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()));
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder.setSmallIcon(R.drawable.ic_notification_v21);
            // From API 31 the collapsed view is a text layout and the full layout becomes the
            // expanded view.
            if (Build.VERSION.SDK_INT < 31) {
                builder.setCustomContentView(contentView);
            } else {
                RemoteViews collapsedViews = new RemoteViews(
                        context.getPackageName(), R.layout.widget_notification_text);
                builder.setCustomContentView(collapsedViews);
                builder.setCustomBigContentView(contentView);
            }
            builder.setContentIntent(openPendingIntent);
            builder.setAutoCancel(false);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setOngoing(true);
            return builder.build();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Credits new SettingActivity steps: updateCache true asks estimateSteps for the seconds since
     * start, false reads getSteps. Positive deltas are filtered with their time since the last
     * change and go to screenOffCache on screenOffSoft models or to updateSteps otherwise. Both
     * poll messages are requeued when absent, whether or not a counter runs.
     */
    public final void pollType1Steps(boolean updateCache) {
        boolean hasChanged = false;
        int latestSteps = 0;

        if (updateCache) {
            synchronized (CounterService.this) {
                if (settingActivity == null || !SettingActivity.available) {
                    ;
                } else {
                    final long curTime = SystemClock.elapsedRealtime();

                    final long offset = curTime - type1StartTime;
                    final int seconds = (int) (offset / 1000);
                    latestSteps = (int) settingActivity.estimateSteps(seconds, type1Steps);
                    int deltaSteps = latestSteps - type1Steps;

                    // Only increases count; a lower reading is ignored and type1Steps stays at the
                    // highest value seen.
                    if (deltaSteps > 0) {
                        type1Steps = type1Steps + deltaSteps;
                        hasChanged = true;
                    }
                    if (hasChanged) {
                        final long when = SystemClock.elapsedRealtime();
                        final long lastTime = when - type1LastTime;
                        String log = "Type1 Step " + deltaSteps + " in " + lastTime;
                        logStatus(log);
                        StepResult result = new StepResult(deltaSteps, lastTime, null);
                        if (filterStepResult(result, "软件计步1")) {
                            if (screenOffSoft) {
                                saveScreenOffCache((int) result.steps, (int) result.millis);
                            } else {
                                updateSteps((int) result.steps, (int) result.millis);
                            }
                        }
                        // type1Steps and type1LastTime advance even when the filter rejects the
                        // batch, so a rejected batch is never credited later.
                        type1LastTime = when;
                    }
                }
            }
        } else {
            synchronized (CounterService.this) {
                if (settingActivity == null || !SettingActivity.available) {
                    ;
                } else {
                    latestSteps = (int) settingActivity.getSteps();
                    int deltaSteps = latestSteps - type1Steps;

                    if (deltaSteps > 0) {
                        type1Steps = type1Steps + deltaSteps;
                        hasChanged = true;
                    }
                    if (hasChanged) {
                        final long when = SystemClock.elapsedRealtime();
                        final long lastTime = when - type1LastTime;
                        String log = "Type1 Step " + deltaSteps + " in " + lastTime;
                        logStatus(log);
                        StepResult result = new StepResult(deltaSteps, lastTime, null);
                        if (filterStepResult(result, "软件计步1")) {
                            if (screenOffSoft) {
                                saveScreenOffCache((int) result.steps, (int) result.millis);
                            } else {
                                updateSteps((int) result.steps, (int) result.millis);
                            }
                        }
                        type1LastTime = when;
                    }
                }
            }
        }

        if (!handler.hasMessages(MSG_APP_POLL_TYPE_TWO)) {
            handler.sendEmptyMessageDelayed(MSG_APP_POLL_TYPE_TWO, 400);
        }

        if (!handler.hasMessages(MSG_APP_REGISTER_TYPE2)) {
            handler.sendEmptyMessageDelayed(MSG_APP_REGISTER_TYPE2, 1000);
        }
    }

    /**
     * Closes the screen-off session. When the hardware saw fewer steps than the soft cache, each
     * cached day is merged into its record (currentInfo for its date, otherwise f_2.f's), passed
     * to f_2.a, and today's becomes currentInfo; true then tells the caller not to credit the
     * hardware steps. Example: hard 40 against soft 55 merges; hard 60 returns false.
     */
    public boolean settleScreenOffSteps(int step) {
        if (step > 0) {
            Log.d(TAG, "processScreenOffSteps hard step " + step);
        }

        boolean result = false;
        if (screenOffCache != null) {
            int screenOffCacheSteps = screenOffCache.getTotalSteps();
            String log = "processScreenOffSteps soft step " + screenOffCacheSteps + ", hard "
                    + step + ", now " + currentInfo.getTotalSteps();
            Log.d(TAG, log);
            logStatus(log);
            if (step < screenOffCacheSteps) {
                // the soft counter saw more steps while the screen was off: merge them into the saved days
                StepInfoContainer cache = screenOffCache;
                StepInfo current = currentInfo;
                long now = System.currentTimeMillis();
                long today = TimerFragment.getDayStart(now);
                StepInfo todayInfo = null;
                for (StepInfo cached : (ArrayList<StepInfo>) cache.stepInfos) {
                    long date = cached.mDate;
                    StepInfo saved;
                    if (date != current.mDate) {
                        saved = f_2.f(this, date);
                    } else {
                        saved = current;
                    }
                    if (saved != null) {
                        saved.merge(this, cached);
                        cached = saved;
                    }
                    f_2.a(this, cached);
                    if (today == cached.mDate) {
                        todayInfo = cached;
                    }
                }
                if (todayInfo == null) {
                    todayInfo = f_2.f(this, today);
                    if (todayInfo == null) {
                        todayInfo = new StepInfo(this, now);
                    }
                }
                currentInfo = todayInfo;
                scheduleStepUpdate(0);
                result = true;
            }
            // The persisted container is removed whether or not it was merged.
            SharedPreferences prefs = getPreferences();
            prefs.edit().remove("step_info_container").apply();
        }
        screenOffPending = true;
        screenOffCache = null;
        return result;
    }

    private void scheduleStepUpdate() {
        scheduleStepUpdate(0);
    }

    /**
     * At most one MSG_APP_STEP_CHANGED is pending; a later call with another delay does not move
     * it.
     */
    public final void scheduleStepUpdate(long delay) {
        if (!handler.hasMessages(MSG_APP_STEP_CHANGED)) {
            handler.sendEmptyMessageDelayed(MSG_APP_STEP_CHANGED, delay);
        }
    }

    /**
     * Picks the step counter, else the step detector, unless forceSoft. Without either it starts
     * the SettingActivity counter or, if unavailable, the accelerometer. With a hardware sensor,
     * per-model results cached in preferences set screenOffSoft or typeMiMax. The detector's
     * softMode follows the final sensorType.
     */
    public final void registerSensors(boolean init) {
        SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        logStatus("Start register init " + init);

        if (!forceSoft) {

            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER)) {
                // SENSOR_DELAY_FASTEST with a maximum report latency of 0 asks for events without
                // batching.
                sm.registerListener(this, sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER),
                        SensorManager.SENSOR_DELAY_FASTEST, 0);
                sensorType = Sensor.TYPE_STEP_COUNTER;
                logStatus("Register COUNTER");
            } else if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR)) {
                sm.registerListener(this, sm.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR),
                        SensorManager.SENSOR_DELAY_FASTEST, 0);
                sensorType = Sensor.TYPE_STEP_DETECTOR;
                logStatus("Register DETECTOR");
            }
        }
        screenOffSoft = false;

        // No hardware sensor registered: the SettingActivity counter is used when available,
        // otherwise raw accelerometer events, and both record sensorType as the accelerometer.
        if (sensorType == 0) {

            if (settingActivity == null && SettingActivity.available) {
                settingActivity = new SettingActivity();
                startType1Counter(settingActivity, sensitivityLevel - 1);
                pollType1Steps(true);
                logStatus("Register Type1");
            }
            if (settingActivity == null) {
                sm.registerListener(this, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);
                logStatus("Register Type0");
            }
            sensorType = Sensor.TYPE_ACCELEROMETER;
        } else {
            // The result is cached per model under lock_soft_ plus the model as 1 or 0, with -1
            // meaning not yet checked; the first check compares the manufacturer and model against
            // a fixed list.
            String modelKey = "lock_soft_" + Build.MODEL;
            SharedPreferences prefs = getPreferences();
            int macthModeInt = prefs.getInt(modelKey, -1);
            boolean macthMode = false;

            if (macthModeInt < 0) {

                if (("" + Build.MANUFACTURER).trim().equalsIgnoreCase("samsung")) {
                    String model = Build.MODEL + "";
                    if (model.contains("I9508") || model.contains("i9508")) {
                        macthMode = true;
                    } else if (model.contains("I9502") || model.contains("i9502")) {
                        macthMode = true;
                    } else if (model.contains("I959") || model.contains("i959")) {
                        macthMode = true;
                    } else if (model.contains("I9505") || model.contains("i9505")) {
                        macthMode = true;
                    } else if (model.contains("I9500") || model.contains("i9500")) {
                        macthMode = true;
                    }
                }
                if (macthMode) {
                    prefs.edit().putInt(modelKey, 1).apply();
                } else {
                    prefs.edit().putInt(modelKey, 0).apply();
                }
            } else {
                if (macthModeInt > 0) {
                    macthMode = true;
                }
            }
            if (macthMode) {
                screenOffSoft = true;
            } else {
                // Only models that did not match the first list get the second check, cached the
                // same way under type_mi_max_ plus the model.
                String modelKey2 = "type_mi_max_" + Build.MODEL;
                prefs = getPreferences();
                macthModeInt = prefs.getInt(modelKey2, -1);
                macthMode = false;

                if (macthModeInt < 0) {

                    if (("" + Build.MANUFACTURER).trim().equalsIgnoreCase("Xiaomi")) {
                        if ("helium".equals(Build.DEVICE) ||
                                "hydrogen".equals(Build.DEVICE) ||
                                "santoni".equals(Build.DEVICE)) {
                            macthMode = true;
                        }
                    }
                    if (macthMode) {
                        prefs.edit().putInt(modelKey2, 1).apply();
                    } else {
                        prefs.edit().putInt(modelKey2, 0).apply();
                    }
                } else {
                    if (macthModeInt > 0) {
                        macthMode = true;
                    }
                }
                if (macthMode) {
                    typeMiMax = true;
                }
            }
        }

        SoftDetector detector = getSoftDetector();
        if (sensorType == Sensor.TYPE_STEP_DETECTOR ||
                sensorType == Sensor.TYPE_STEP_COUNTER) {
            detector.softMode = false;
        } else {
            detector.softMode = true;
        }
    }

    /**
     * Stops the SettingActivity counter and removes every listener this service registered;
     * sensorType 0 lets registerSensors choose again.
     */
    public final void unregisterSensors() {
        if (settingActivity != null) {
            settingActivity.stop();
            settingActivity = null;
        }
        SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sm.unregisterListener(this);
        sensorType = 0;
    }

    /**
     * Every caller shares one wrapper until it is collected; a new one is then built over the same
     * "service" preferences from StepUtils.getStorageContext.
     */
    public SharedPreferences getPreferences() {
        SharedPreferences prefs = null;
        if (prefsRef != null) {
            prefs = prefsRef.get();
        }
        if (prefs == null) {
            final String name = "service";
            Context ctx = StepUtils.getStorageContext(this, name);
            prefs = new PreferencesWrapper(ctx.getSharedPreferences(name, Context.MODE_PRIVATE), false);
            prefsRef = new WeakReference<>(prefs);
        }
        return prefs;
    }

    /**
     * Adds soft steps to the open screen-off container and persists it at most every three
     * seconds; each change also queues a flush three seconds later, which arrives with 0 steps and
     * writes once that spacing has passed.
     */
    public final synchronized void saveScreenOffCache(int steps, int milliseconds) {
        if (screenOffCache != null) {
            long now = System.currentTimeMillis();
            if (steps != 0) {
                screenOffCache.addSteps(this, now, steps, milliseconds);

                handler.removeMessages(MSG_APP_CHECK_SAVE_SCREEN_OFF_CACHE);
                handler.sendEmptyMessageDelayed(MSG_APP_CHECK_SAVE_SCREEN_OFF_CACHE, 3 * 1000);
            }

            if (now >= lastSaveMillis + 3 * 1000) {
                lastSaveMillis = now;
                SharedPreferences prefs = getPreferences();
                prefs.edit().putString("step_info_container",
                        screenOffCache.serialize()).apply();
            }
        }
    }

    /**
     * Mutable so filterStepResult can rewrite steps and millis in place; sample carries the
     * zero-step times and is null for SettingActivity steps.
     */
    public static class StepResult {
        public long steps;
        public long millis;
        public SoftDetector.Sample sample;

        public StepResult(long steps, long milliseconds, SoftDetector.Sample sample) {
            this.steps = steps;
            millis = milliseconds;
            this.sample = sample;
        }
    }

    /**
     * A long partial wake lock is wanted when counting does not use the step counter sensor, or on
     * screenOffSoft models while the screen is off, but not with the screen on or in idle mode.
     * Otherwise the long lock is released and, outside idle mode, a 10-second partial lock is
     * taken when none is held.
     */
    public final void updateWakeLock() {
        PowerManager pm = null;
        boolean ignoreIdle;
        Boolean idle = deviceIdle;
        // Idle and screen states are read from PowerManager only when their caches are null; a
        // missing PowerManager counts as not idle and screen off.
        if (idle == null) {
            pm = (PowerManager) getSystemService(POWER_SERVICE);
            if (pm != null) {
                ignoreIdle = deviceIdle = pm.isDeviceIdleMode();
            } else {
                ignoreIdle = false;
            }
        } else {
            ignoreIdle = idle;
        }
        if (screenOff == null) {
            if (pm == null) {
                pm = (PowerManager) getSystemService(POWER_SERVICE);
            }
            if (pm != null) {
                screenOff = !pm.isInteractive();
            }
            if (screenOff == null) {
                screenOff = true;
            }
            // prevScreenOff starts as the opposite of the first reading.
            if (prevScreenOff == null) {
                prevScreenOff = !screenOff;
            }
        }
        if (!screenOff) {
            wakeCount = 0;
        }
        boolean shouldWarkLock = false;
        if (sensorType != Sensor.TYPE_STEP_COUNTER ||
                screenOffSoft && screenOff) {
            shouldWarkLock = true;
            Log.d(TAG, "acquireWakeLock soft true");

        } else {
            Log.d(TAG, "acquireWakeLock hard false");
        }
        if (shouldWarkLock && !screenOff) {
            Log.d(TAG, "drop WakeLock for Interactive");
            shouldWarkLock = false;
        }

        if (shouldWarkLock && ignoreIdle) {
            Log.d(TAG, "drop WakeLock for IDLE");
            shouldWarkLock = false;
        }

        if (!shouldWarkLock) {
            try {
                if (screenWakeLock != null) {
                    if (screenWakeLock.isHeld()) {
                        screenWakeLock.release();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (!ignoreIdle) {
                try {
                    if (shortWakeLock == null ||
                            !shortWakeLock.isHeld()) {
                        if (pm == null) {
                            pm = (PowerManager) getSystemService(POWER_SERVICE);
                        }
                        if (pm != null) {
                            shortWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                                    "CounterService:WakeShort");
                            shortWakeLock.acquire(10 * 1000);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            try {
                if (screenWakeLock == null ||
                        !screenWakeLock.isHeld()) {
                    boolean reset = prevScreenOff;
                    prevScreenOff = screenOff;
                    Log.d(TAG, "try screen off wakelock for wakeCount " + wakeCount + ", max 9999");
                    // After 9999 acquisitions during one screen-off stretch, no new long lock is
                    // taken.
                    if (wakeCount > 9999) {
                        return;
                    }

                    if (pm == null) {
                        pm = (PowerManager) getSystemService(POWER_SERVICE);
                    }

                    if (pm != null) {
                        screenWakeLock =
                                pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CounterService:WakeLong");
                        // acquire() without a timeout holds the lock until this method or
                        // onDestroy releases it.
                        screenWakeLock.acquire();
                        if (screenOff) {
                            wakeCount++;
                        }

                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static PowerManager.WakeLock shortWakeLock;
    private static final int MSG_APP_CACHE_STEP_INFO = 294;

    /**
     * Timestamps the message and posts it, so logBuilder is only appended to in onMessage; empty
     * text is ignored.
     */
    public synchronized void logStatus(String msg) {
        if (msg == null || msg.length() == 0) {
            return;
        }
        final String finalMsg = LogFileManager.getInstance().getTimeString() + "->" + msg;
        Message.obtain(handler, MSG_APP_LOG, finalMsg).sendToTarget();
    }

    /**
     * Writes the buffer when forced, past 4096 characters, or more than 5 s after the last write,
     * then empties it. Otherwise it ends the buffer with a newline and queues one empty
     * MSG_APP_LOG 5 s later to flush the rest.
     */
    public final synchronized void flushLog(boolean force, StringBuilder builder) {
        final long now = SystemClock.elapsedRealtime();
        final int len = builder.length();
        if (force || (len > 1024 * 4) || lastPersistTime + 5000 < now) {
            lastPersistTime = now;

            if (len > 0) {
                LogFileManager.getInstance().writeLog(this, builder.toString());
            }
            builder.setLength(0);
        } else {
            if (len > 0) {
                if (builder.charAt(len - 1) != '\n') {
                    builder.append('\n');
                }

                if (!handler.hasMessages(MSG_APP_LOG)) {
                    handler.sendEmptyMessageDelayed(MSG_APP_LOG, 5000);
                }

            }
        }
    }

    /**
     * Same scheme for data.log: each write appends a CRLF and date header, then the buffer, while
     * holding the LogFileManager monitor. A write also happens when the second-to-last character
     * is a newline.
     */
    private void updateDataLogInfo(Object info) {
        final int max = 1024 * 4;

        if (info != null) {

            dataLogBuilder.append(String.valueOf(info));
        }

        final long now = SystemClock.elapsedRealtime();
        final int len = dataLogBuilder.length();

        if (len > max || lastLogFlush + 5000 < now ||
                (len > 2 && dataLogBuilder.charAt(len - 2) == '\n')) {
            lastLogFlush = now;
            LogFileManager logFileManager = LogFileManager.getInstance();
            String log = dataLogBuilder.toString();
            synchronized (logFileManager) {
                try {
                    File file = logFileManager.getLogFile(this, "data.log");
                    String header = "\r\n" + logFileManager.getDateString() + "-->";
                    FileOutputStream stream = new FileOutputStream(file, true);
                    stream.write(header.getBytes());
                    stream.write(log.getBytes());
                    stream.flush();
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dataLogBuilder.setLength(0);
        } else {
            if (len > 0) {
                dataLogBuilder.append('\n');

                if (!handler.hasMessages(MSG_APP_LOG_DATO_STR)) {
                    handler.sendEmptyMessageDelayed(MSG_APP_LOG_DATO_STR, 5000);
                }
            }
        }
    }

    /**
     * Runs only when no MSG_APP_REFRESH_NOTIFICATION is pending and requeues itself every ten
     * minutes, logging totals only when they changed.
     */
    public final void logStepsPeriodically() {
        if (!handler.hasMessages(MSG_APP_REFRESH_NOTIFICATION)) {
            if (lastShownSteps != lastTotalSteps) {
                logStatus("now steps " + lastTotalSteps + ", " + currentInfo.toSummaryString());
                lastShownSteps = lastTotalSteps;
            }
            if (screenOffSoft) {
                if (screenOffCache != null) {
                    int counter = screenOffCache.getTotalSteps();
                    if (lastShownSoft != counter) {
                        logStatus("now screen off soft steps " + counter);
                        lastShownSoft = counter;
                    }
                }
            }

            handler.sendEmptyMessageDelayed(MSG_APP_REFRESH_NOTIFICATION, 10 * 60 * 1000);
        }
    }

    /**
     * Reloads all four values whenever any is negative. Defaults: Long.MAX_VALUE elapsed time, so
     * the first reading only becomes the baseline, wall-clock time 0, count 0 and 550 ms per step.
     */
    public final void loadHardSaveState() {
        if (lastHardTime < 0 || lastHardDate < 0 || lastHardSteps < 0 || cacheSpeed < 0) {
            SharedPreferences prefs = getPreferences();
            lastHardTime = prefs.getLong("hard_save_time", Long.MAX_VALUE);
            lastHardDate = prefs.getLong("hard_save_date_time", 0L);
            lastHardSteps = prefs.getInt("hard_save_step", 0);
            cacheSpeed = prefs.getFloat("cache_save_speed", 550.0F);
        }
    }

    /**
     * Created once per instance with low importance, no vibration and no sound; the channel name
     * comes from a string resource.
     */
    public final void ensureNotificationChannel() {
        if (Build.VERSION.SDK_INT >= 26) {
            if (notificationChannel == null) {
                if (notificationManager == null) {
                    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                }
                if (notificationChannel == null) {
                    notificationChannel = new NotificationChannel("step_counter_channel", getString(2131821299), NotificationManager.IMPORTANCE_LOW);

                    notificationChannel.enableVibration(false);
                    notificationChannel.setSound(null, null);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
        }
    }

    /**
     * Resets the credited count and both times before starting, so the first poll measures from
     * this moment.
     */
    public final void startType1Counter(SettingActivity activity, int callStyle) {
        final long curTime = SystemClock.elapsedRealtime();
        type1StartTime = curTime;
        type1Steps = 0;
        type1LastTime = curTime;

        activity.init(165, 66, callStyle);
        activity.start();
    }

    private final static int MSG_APP_REGISTER_TYPE2 = 277;
}
