/*
 * Keeps the step counter's shared state in static fields and wraps preference access, service
 * control and in-app broadcasts around it. Preferences live in the "counter", "counter_cache" and
 * "service" files, each opened through getStorageContext, which places them in device-protected
 * storage on API 24 and above. The two counter preference wrappers are cached weakly and rebuilt
 * on demand. tryInitSteps loads today's totals once per day through loadStepInfo, which reconciles
 * the service-prefs copy with the record from f_2.f, then either asks the running CounterService
 * for data or broadcasts a quit status itself. The should-alive flag is read from the cache file
 * first.
 */
package app.steps;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import app.progress.DateUtils;
import app.util3.PreferencesWrapper;
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp;

import com.bumptech.glide.f_2;
import com.zaldadex.pedometer.model.StepInfo;
import com.zaldadex.pedometer.service.CounterService;
import com.zaldadex.pedometer.service.NotificationService;
import views.ViewInflater;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

/** Global step counter state plus the static helper methods that wrap it. */
public class StepUtils {
    /**
     * Eight ascending thresholds; SPEED_LEVELS below also holds eight ascending values.
     */
    public static final float[] STEP_LEVELS = new float[]{100.0F, 150.0F, 300.0F, 400.0F, 500.0F, 600.0F, 700.0F, 800.0F};
    public static final float[] SPEED_LEVELS = new float[]{3.5F, 7.0F, 8.0F, 9.0F, 12.0F, 16.0F, 20.0F, 22.0F};
    /**
     * The today* totals and nowSpeed are refreshed by tryInitSteps from loadStepInfo, or zeroed
     * when no record exists.
     */
    public static int todaySteps = 0;
    public static int todaySeconds = 0;
    public static double todayCalorie = 0.0;
    public static double nowSpeed = 0.0;
    /**
     * The day value of the last tryInitSteps load; -1 means nothing has been loaded yet.
     */
    public static long lastInitDate = -1L;
    /** Elapsed realtime of the last notification service start. */
    public static long lastNotifyTime = 0L;
    /**
     * Read only by startCounterService on API 31 and above, where a true value skips the start.
     */
    public static boolean serviceStarting = false;
    public static WeakReference<PreferencesWrapper> counterPrefsRef = null;
    public static WeakReference<PreferencesWrapper> counterCachePrefsRef = null;
    /**
     * -1 until getPowerSaveMode detects the hardware and caches its result.
     */
    public static int defaultPowerSaveMode = -1;

    public StepUtils() {
    }

    /**
     * Returns true when today was already loaded or the running service was asked for data, and
     * false when no service runs and a quit status was broadcast instead.
     */
    public static boolean tryInitSteps(Context context) {
        Log.e("myLog", "tryInitSteps");
        long today = DateUtils.getToday();
        // Only the first call for a given day value loads anything; later calls on the same day
        // return true straight away.
        if(lastInitDate != today) {
            lastInitDate = today;
            StepInfo info = loadStepInfo(context, today);
            if(info != null) {
                todaySteps = info.getTotalSteps();
                todaySeconds = info.getTotalSeconds();
                todayCalorie = info.getTotalCalorie();
            } else {
                todaySteps = 0;
                todaySeconds = 0;
                todayCalorie = 0.0D;
            }

            nowSpeed = 0.0D;
            // Throws a NullPointerException when ViewInflater cannot supply an instance, aborting
            // the rest of the load.
            Objects.requireNonNull(ViewInflater.getInstance(context));
            getGoal(context);

            if(isCounterServiceRunning(context)) {
                // A running CounterService receives a data request instead, so the totals just
                // loaded can be replaced by the service's own broadcast.
                Intent it = new Intent("com.zaldadex.pedometer.ACTION_BROADCAST_REQ_DATA");
                it.setPackage(context.getPackageName());
                context.sendBroadcast(it);
                return true;
            } else {
                // With no service running, the app is told the counter has quit (isQuit true), and
                // the date-changed flag is set so receivers refresh.
                sendStatusBroadcast(context, todaySteps, todaySeconds, todayCalorie, nowSpeed, true, true, false);
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Maps week to bit (week - 1) mod 7, kept in 0..6: week 1 tests bit 0, week 7 bit 6, and week
     * 0 wraps to bit 6 because -1 % 7 is -1 and gets 7 added.
     */
    public static boolean isDayRecorded(int week, long flagMask) {
        int shifted = week - 1;
        int bit = shifted % 7;
        if(bit < 0) {
            bit += 7;
        }

        // The shift stays within 0..6, so the int shift never overflows before widening to long.
        return (flagMask & (long)(1 << bit)) != 0L;
    }

    /** Reads a long pref; when a value is given, stores it if it differs and returns it. */
    public static long getOrSetLongPref(Context context, String key, Long requestValue, long defaultValue) {
        PreferencesWrapper preferences = (PreferencesWrapper) StepUtils.getCounterPrefs(context);
        long storedValue = preferences.getLong(key, defaultValue);
        if (requestValue == null) {
            return storedValue;
        } else {
            // requestValue unboxes for the comparison, so a write only happens when the stored
            // value actually differs.
            if (requestValue != storedValue) {
                PreferencesWrapper.EditorWrapper editor = (PreferencesWrapper.EditorWrapper) preferences.edit();
                editor.putLong(key, requestValue);
                editor.apply();
            }

            return requestValue;
        }
    }

    public static long getWaterCupUnit(Context context, Long value) {
        // Without a stored value, the unit defaults to the current unit type (0 or the stored
        // key_unit_type).
        return StepUtils.getOrSetLongPref(context, "key_water_cup_unit", value, StepUtils.getUnitType(context));
    }

    /** Clears the step info cached in the service preferences. */
    public static void clearStepInfo(Context context) {
        // Mode 4 is MODE_MULTI_PROCESS, the same mode loadStepInfo uses to read this file.
        SharedPreferences servicePrefs = getStorageContext(context, "service").getSharedPreferences("service", 4);
        SharedPreferences.Editor editor = servicePrefs.edit();
        // commit writes synchronously; a step_date of 0 makes loadStepInfo ignore the cached copy
        // entirely.
        editor.putLong("step_date", 0L).putString("step_info", "").putString("step_info_base", "").commit();
    }

    /** Reads a boolean from the counter preferences, false on error. */
    public static boolean getBooleanPref(Context c, String key, boolean def) {
        SharedPreferences sp = StepUtils.getCounterPrefs(c);
        // Any exception from the read yields false, not def.
        boolean result = false;

        try {
            result = sp.getBoolean(key, def);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static SharedPreferences getCounterCachePrefs(Context context) {
        // The wrapper is held weakly; once collected, the next call opens the file again and
        // caches a fresh wrapper.
        PreferencesWrapper preferenceWrapper = counterCachePrefsRef != null?(PreferencesWrapper)counterCachePrefsRef.get():null;
        if(preferenceWrapper == null) {
            Context storageContext = getStorageContext(context, "counter_cache");
            SharedPreferences sharedPreferences = storageContext.getSharedPreferences("counter_cache", 0);
            preferenceWrapper = new PreferencesWrapper(sharedPreferences, false);
            counterCachePrefsRef = new WeakReference<>(preferenceWrapper);
        }

        return preferenceWrapper;
    }

    public static SharedPreferences getCounterPrefs(Context context) {
        PreferencesWrapper preferenceWrapper = counterPrefsRef != null?(PreferencesWrapper)counterPrefsRef.get():null;
        if(preferenceWrapper == null) {
            Context storageContext = getStorageContext(context, "counter");
            SharedPreferences sharedPreferences = storageContext.getSharedPreferences("counter", 0);
            preferenceWrapper = new PreferencesWrapper(sharedPreferences);
            counterPrefsRef = new WeakReference<>(preferenceWrapper);
        }

        return preferenceWrapper;
    }

    public static Context getStorageContext(Context context, String storageName) {
        Context storageContext;
        // On API 24+ with a credential-protected context, the file is moved into device-protected
        // storage, so it stays readable before the user unlocks the device.
        if(Build.VERSION.SDK_INT >= 24 && !context.isDeviceProtectedStorage()) {
            storageContext = context.createDeviceProtectedStorageContext();
            // A failed move is only logged; the device-protected context is still returned, so
            // reads may then miss the old values.
            if(!storageContext.moveSharedPreferencesFrom(context, storageName)) {
                Log.w("StepUtils", "Failed to migrate shared preferences.");
            }
        } else {
            storageContext = context;
        }

        return storageContext;
    }

    public static int getGender(Context context) {
        // Any nonzero stored key_gender maps to 1, so the result is always 0 or 1.
        return ((PreferencesWrapper) StepUtils.getCounterPrefs(context)).getInt("key_gender", 0) != 0?1:0;
    }

    public static int getGoal(Context context) {
        // With no stored goal the default is 6000 steps.
        return ((PreferencesWrapper) StepUtils.getCounterPrefs(context)).getInt("key_goal", 6000);
    }

    public static long getLongPref(Context context, String key, long def) {
        SharedPreferences sp = StepUtils.getCounterPrefs(context);
        // As in getBooleanPref, an exception returns -1 instead of def.
        long result = -1L;

        try {
            result = sp.getLong(key, def);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static Intent getMainIntent(Context context) {
        Intent intent;
        (intent = new Intent(context.getPackageName() + ".MainIntent")).setPackage(context.getPackageName());
        return intent;
    }

    public static int getPowerSaveMode(Context context) {
        // Detection runs once: 2 when the device has a step counter sensor, otherwise 0; the
        // cached value is reused after that.
        if(defaultPowerSaveMode < 0) {
            PackageManager packageManager = context.getPackageManager();
            if(packageManager.hasSystemFeature("android.hardware.sensor.stepcounter")) {
                defaultPowerSaveMode = 2;
            } else {
                defaultPowerSaveMode = 0;
            }
        }

        return defaultPowerSaveMode;
    }

    public static float getStride(Context context) {
        // Chooses between a stored stride and a stride estimated from height; estimating is the
        // default.
        boolean strideFromHeight = getBooleanPref(context, "key_stride_from_height", true);
        float value;
        if(!strideFromHeight) {
            value = ((PreferencesWrapper) getCounterPrefs(context)).getFloat("key_step_stride", -1.0F);
            // A missing stride (stored as -1) falls back to 68 for unit type 0 or 26.7716
            // otherwise, the same length in centimetres and inches.
            if(value < 0.0F) {
                if(getUnitType(context) == 0) {
                    value = 68.0F;
                } else {
                    value = 26.7716F;
                }
            }

            return (float)Math.round(value);
        } else {
            value = ((PreferencesWrapper) getCounterPrefs(context)).getFloat("key_height", -1.0F);
            if(value < 0.0F) {
                if(getUnitType(context) == 0) {
                    value = 170.0F;
                } else {
                    value = 66.929F;
                }
            }

            float height = (float) Math.round(value);
            getGender(context);
            // Stride is 40% of the rounded height: 170 cm gives 68; the imperial default 66.929
            // rounds to 67 and gives 26.8, which rounds to 27.
            float stride = height * 0.4F;
            return (float)Math.round(stride);
        }
    }

    public static int getUnitType(Context context) {
        return ((PreferencesWrapper) StepUtils.getCounterPrefs(context)).getInt("key_unit_type", 0);
    }

    public static float getWeight(Context context) {
        float weight = ((PreferencesWrapper) getCounterPrefs(context)).getFloat("key_weight", -1.0F);
        if(weight < 0.0F) {
            if(getUnitType(context) == 0) {
                weight = 70.0F;
            } else {
                weight = 154.322F;
            }
        }

        // Rounds to one decimal: 70.26 becomes 702.6, then 703, then 70.3.
        return (float)Math.round(weight * 10.0F) / 10.0F;
    }

    /** Starts the counter service and marks it as one that should stay alive. */
    public static void startCounterService(Context context, String source) {
        Intent intent = new Intent(context, CounterService.class);
        putStepExtras(context, intent);
        // Flag 32 is Intent.FLAG_INCLUDE_STOPPED_PACKAGES.
        intent.addFlags(32);

        try {
            if(Build.VERSION.SDK_INT >= 26) {
                // On API 31+ the call returns before anything else while serviceStarting is true,
                // so should-alive is not written either.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && serviceStarting) {
                    return;
                }

                // On API 26+ an already running service is not started again, but should-alive is
                // still set to true below.
                if(!isCounterServiceRunning(context)) {
                        context.startForegroundService(intent);
                }
            } else {
                context.startService(intent);
            }

            // Reached only when no start call threw; a failed start is swallowed and leaves the
            // flag unchanged.
            setShouldAlive(context, true);
        } catch (Exception e) {
            ;
        }
    }

    public static void startService(Context context, String source) {
        startCounterService(context, source);
    }

    /** Starts a screen of another app (the system settings); a device without it keeps the user where they are. */
    public static void safeStartActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The step card was switched off: the counter service stops. */
    public static void stopService(Context context) {
        context.stopService(new Intent(context, CounterService.class));
    }

    public static boolean isServiceRunning(Context context) {
        return isCounterServiceRunning(context);
    }

    /** Pauses counting when it runs and lets it count again when paused (the caller starts the service then). */
    public static void togglePause(Context context) {
        // Flips the stored paused flag; only the paused direction acts here, and resuming changes
        // nothing but the flag.
        boolean paused = !AppSp.INSTANCE.getHasStepPaused();
        AppSp.INSTANCE.setHasStepPaused(paused);
        if (paused) {
            pauseStepCounter(context);
        }
    }

    /** @return true when CounterService is in the running service list. */
    public static boolean isCounterServiceRunning(Context context) {
        String serviceName = CounterService.class.getName();
        boolean running = false;

        try {
            // "activity" is Context.ACTIVITY_SERVICE; any failure while querying is logged and
            // reported as not running.
            ActivityManager manager = (ActivityManager) context.getSystemService("activity");
            if(manager != null) {
                // Only the first 1000 running services are examined, matched by the full
                // CounterService class name.
                List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(1000);
                int size = services.size();

                for(int i = 0; i < size; ++i) {
                    if(services.get(i).service.getClassName().equals(serviceName)) {
                        running = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return running;
    }

    /** Starts an activity, ignoring any failure. */
    public static void startActivitySafely(Context context, Intent intent) {
        if(context != null) {
            try {
                context.startActivity(intent);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    public static boolean shouldAlive(Context context) {
        SharedPreferences counterPrefs = getCounterPrefs(context);
        PreferencesWrapper cachePrefs = (PreferencesWrapper) getCounterCachePrefs(context);
        // A value in the cache file wins; the counter file is consulted only when the cache has no
        // key_should_alive, with false as the final default.
        return cachePrefs.contains("key_should_alive")?cachePrefs.getBoolean("key_should_alive", false):((PreferencesWrapper) counterPrefs).getBoolean("key_should_alive", false);
    }

    /**
     * Loads the step info cached in the service preferences and reconciles it
     * with the database record of the given date.
     */
    public static StepInfo loadStepInfo(Context context, long date) {
        // The service file's copy is decoded first, preferring the Base64 form over the JSON
        // array; a JSON parse error leaves cachedInfo null.
        SharedPreferences servicePrefs = getStorageContext(context, "service").getSharedPreferences("service", 4);
        long stepDate = servicePrefs.getLong("step_date", 0L);
        String stepInfoJson = servicePrefs.getString("step_info", "");
        String stepInfoBase = servicePrefs.getString("step_info_base", "");
        StepInfo cachedInfo = null;
        StepInfo dbInfo;
        // A step_date of 0 means nothing is cached, as after clearStepInfo.
        if(stepDate != 0L) {
            if(stepInfoJson.length() != 0 || stepInfoBase.length() != 0) {
                try {
                    StepInfo parsedInfo;
                    if(stepInfoBase.length() != 0) {
                        parsedInfo = StepInfo.parseFromBase64(context, stepInfoBase, stepDate);
                    } else {
                        parsedInfo = null;
                    }

                    if(parsedInfo != null) {
                        cachedInfo = parsedInfo;
                    } else if(stepInfoJson.length() != 0) {
                        cachedInfo = new StepInfo(context, -1L, stepDate, new JSONArray(stepInfoJson));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // dbInfo is looked up for the requested date whether or not a cached copy exists.
        dbInfo = f_2.f(context, date);
        if(dbInfo != null) {
            Log.d("StepUtils", "DB " + dbInfo.toSummaryString());
        }

        // With no cached copy, dbInfo is returned as is, which may be null.
        if(cachedInfo != null) {
            Log.d("StepUtils", "SP " + cachedInfo.toSummaryString());
            // A cached copy from another day is compared with f_2.f's record for that day; it is
            // handed to f_2.a only when it has more steps and a timestamp no newer.
            if(cachedInfo.mDate != date) {
                StepInfo storedInfo = f_2.f(context, cachedInfo.mDate);
                if(storedInfo != null && (storedInfo.getTotalSteps() >= cachedInfo.getTotalSteps() || storedInfo.getTimeStamp() > cachedInfo.getTimeStamp())) {
                    return dbInfo;
                }

                f_2.a(context, cachedInfo);
                // Both branches for a stale day return the requested date's dbInfo, never the
                // cached copy.
                return dbInfo;
            }
        } else {
            return dbInfo;
        }

        // Here the cached copy is for the requested date and non-null. dbInfo wins ties on steps
        // or a newer timestamp: 5000 vs 5000 returns dbInfo, while a cache at 5000 steps against
        // dbInfo at 4800 with an older timestamp keeps the cache.
        if(dbInfo != null && (dbInfo.getTotalSteps() >= cachedInfo.getTotalSteps() || dbInfo.getTimeStamp() > cachedInfo.getTimeStamp())) {
            return dbInfo;
        } else {
            if(dbInfo != null) {
                // The winning cached copy takes in dbInfo's hourly data before it is returned.
                cachedInfo.mergeHour(dbInfo);
            }

            return cachedInfo;
        }
    }

    /** Starts the notification service with the current steps and calorie. */
    public static void startNotificationService(Context context, int steps, double calorie, Boolean isRunning) {
        // Elapsed realtime is recorded before the start attempt, so it is set even when the start
        // throws.
        lastNotifyTime = SystemClock.elapsedRealtime();
        Intent intent = new Intent(context, NotificationService.class);
        intent.putExtra("bundle_key_steps", steps);
        intent.putExtra("bundle_key_calorie", calorie);
        // A null isRunning omits the quit extra entirely; otherwise the extra carries the inverse
        // of isRunning.
        if(isRunning != null) {
            intent.putExtra("bundle_key_counter_is_quit", !isRunning.booleanValue());
        }

        try {
            context.startService(intent);
        } catch (Exception e) {
            ;
        }

    }

    /** Shows the new totals in the step notification while the counter [running], and takes it away once it quits. */
    public static void notifyOtherSteps(Context context, int steps, double calorie, boolean running) {
        startNotificationService(context, steps, calorie, running);
    }

    /** Puts the counter settings into an intent for the counter service. */
    public static void putStepExtras(Context context, Intent intent) {
        PreferencesWrapper prefs = (PreferencesWrapper) getCounterPrefs(context);
        float stepDuration = prefs.getFloat("key_step_duration", 1.0F);
        intent.setPackage(context.getPackageName());
        intent.putExtra("key_step_duration", stepDuration);
        int sensitivity = prefs.getInt("key_sensitivity_new", 2);
        // A sensitivity outside 1..5 is replaced by the default of 2.
        if (sensitivity > 5 || sensitivity < 1) sensitivity = 2;
        intent.putExtra("key_sensitivity_new", sensitivity);
        // The stored value defaults to defaultPowerSaveMode; while that is still -1,
        // getPowerSaveMode detects and caches it.
        int savePower = prefs.getInt("key_save_power", defaultPowerSaveMode);
        if (savePower < 0) savePower = getPowerSaveMode(context);
        intent.putExtra("key_save_power", savePower);
        intent.putExtra("key_notification", prefs.getBoolean("key_notification", true));
        intent.putExtra("key_goal", getGoal(context));
        intent.putExtra("key_should_alive", shouldAlive(context));

        float stride = getStride(context);
        float weight = getWeight(context);
        // For a non-zero unit type, inches are divided by 0.3937 and pounds by 2.2046, so the
        // service receives centimetres and kilograms: a 27 inch stride becomes about 68.6.
        if (getUnitType(context) != 0) {
            stride = stride / 0.3937F;
        }
        if (getUnitType(context) != 0) {
            weight = weight / 2.2046F;
        }
        intent.putExtra("key_step_stride", stride);
        intent.putExtra("key_weight", weight);

        // Pass the metric stride, step duration and weight on as well.
        ViewInflater.getInstance(context).updateParams(stride, stepDuration, weight);
    }

    /**
     * Tells the app of the counter's new totals: the same status broadcast the app's receivers read. The counter
     * quits when [skipNotification] is set (only onDestroy sets it), and [showPopupAd] follows a save that changed
     * the stored day; the distance is the receivers' to work out from the steps.
     */
    public static void sendStepUpdate(Context context, int steps, int seconds, double calorie, double distance, boolean skipNotification, boolean dateChanged, boolean showPopupAd) {
        // The speed sent is the static nowSpeed, not a parameter.
        sendStatusBroadcast(context, steps, seconds, calorie, nowSpeed, skipNotification, dateChanged, showPopupAd);
    }

    /** Broadcasts the current step status within the app. */
    public static void sendStatusBroadcast(Context context, int steps, int seconds, double calorie, double speed, boolean isQuit, boolean dateChanged, boolean dbChanged) {
        // setPackage restricts delivery to this app's own receivers; send failures are swallowed
        // silently.
        Intent intent = new Intent("com.zaldadex.pedometer.BROADCAST_STATUS");
        intent.setPackage(context.getPackageName());
        intent.putExtra("bundle_key_steps", steps);
        intent.putExtra("bundle_key_seconds", seconds);
        intent.putExtra("bundle_key_calorie", calorie);
        intent.putExtra("bundle_key_now_speed", speed);
        intent.putExtra("bundle_key_counter_is_quit", isQuit);
        intent.putExtra("bundle_key_date_changed", dateChanged);
        intent.putExtra("bundle_key_db_changed", dbChanged);

        try {
            context.sendBroadcast(intent);
        } catch (Exception e) {
            ;
        }

    }

    private static final String[] PREF_ALL = new String[]{
            "key_stretch_count"
    };
    static {
        // Sorting at class load keeps the array ascending whatever order entries are listed in.
        Arrays.sort(PREF_ALL);
    }

    /** Resets the weekly record and badge dates. */
    public static void resetWeekRecordDate(Context context) {
        ((PreferencesWrapper) getCounterPrefs(context)).edit().putLong("key_last_days_in_week_record_date", 0L).putLong("key_got_badge_date", 0L).apply();
        Log.d("StepUtils", "week record date was reset");
    }

    public static void pauseStepCounter(Context context) {
        // should-alive is cleared before the pause broadcast goes out, and AdChoices is refreshed
        // after it.
        StepUtils.setShouldAlive(context, false);
        Intent intent = new Intent("com.zaldadex.pedometer.ACTION_BROADCAST_PAUSE_STEP_COUNTER");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
        AdChoices.getInstance().refresh(context, "AchievementUtils stopCount");
    }

    /** Asks the running counter service to update itself. */
    public static void requestServiceUpdate(Context context) {
        try {
            Intent intent = new Intent("com.zaldadex.pedometer.ACTION_BROADCAST_REQ_SERVICE_UPDATE");
            intent.setPackage(context.getPackageName());
            // A failure to send is only logged, so callers such as StepDataGenerator continue.
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void setShouldAlive(Context context, boolean shouldAlive) {
        SharedPreferences sp = StepUtils.getCounterPrefs(context);
        SharedPreferences cacheSp = StepUtils.getCounterCachePrefs(context);
        // Any key_should_alive left in the counter file is removed, so shouldAlive only ever finds
        // the value in the cache file.
        if (((PreferencesWrapper) sp).contains("key_should_alive")) {
            ((PreferencesWrapper) sp).edit().remove("key_should_alive").apply();
        }

        PreferencesWrapper cacheSpwrapper = (PreferencesWrapper) cacheSp;
        // The cache file is written only when the key is missing or holds a different value, which
        // avoids redundant writes.
        if (!((PreferencesWrapper) cacheSp).contains("key_should_alive") || shouldAlive != cacheSpwrapper.getBoolean("key_should_alive", false)) {
            cacheSpwrapper.edit().putBoolean("key_should_alive", shouldAlive).apply();
        }

    }
}
