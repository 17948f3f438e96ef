/*
 * Runs CounterService with a shadow sensor manager. start registers a sensor of the given type,
 * lets StepUtils start the service as the app does, and builds the service from the captured
 * intent. send pushes one sensor event, and walk feeds step-counter readings five seconds apart.
 * settle drains the main looper and joins the service's save thread, so stored steps can be read
 * back. clearState drops the cached preference references before each test so every test reads
 * fresh preferences.
 */
package com.zaldadex.pedometer.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.os.SystemClock
import android.widget.FrameLayout
import android.widget.TextView
import app.progress.DateUtils
import app.steps.StepUtils
import com.bumptech.glide.f_2
import com.zaldadex.pedometer.model.StepInfo
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The counter service under the host: started as the app starts it, fed sensor events through the sensor manager. */
@RunWith(RobolectricTestRunner::class)
class CounterServiceTest {
    private val context = RuntimeEnvironment.getApplication()
    private val sensors = shadowOf(context.getSystemService(SensorManager::class.java))
    private lateinit var sensor: Sensor
    private lateinit var controller: ServiceController<CounterService>
    private val service get() = controller.get()

    @Before
    fun clearState() {
        // Cleared so the service and StepUtils open their preferences again for this test.
        CounterService.prefsRef = null
        StepUtils.counterPrefsRef = null
        StepUtils.counterCachePrefsRef = null
        f_2.b(context)
    }

    private fun start(type: Int) {
        // Declaring the feature lets the service use the step counter. The accelerometer test
        // leaves it undeclared.
        if (type == Sensor.TYPE_STEP_COUNTER) {
            shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true)
        }
        sensor = ShadowSensor.newInstance(type)
        sensors.addSensor(sensor)
        StepUtils.startCounterService(context, null)
        // Started services are taken off the queue until the counter service's own intent turns
        // up, skipping any others started before it.
        val intent = generateSequence { shadowOf(context).nextStartedService }.first { it.component?.className == CounterService::class.java.name }
        // Flags 0 and start id 1. settle(200) lets messages delayed up to 200 ms at startup run.
        controller = Robolectric.buildService(CounterService::class.java, intent).create().startCommand(0, 1)
        settle(200)
    }

    /** Runs the service's messages for [millis] and waits for its save thread. */
    private fun settle(millis: Long = 0) {
        // The looper runs first so any save is started. The join then waits for the worker thread,
        // and the last idle runs what was queued meanwhile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        service.workerThread?.join()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun send(vararg values: Float) {
        sensors.sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values)
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).build()
        )
    }

    /** Step counter readings [counters], five seconds apart. */
    private fun walk(vararg counters: Int) {
        for (counter in counters) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
            send(counter.toFloat())
            settle()
        }
    }

    /** The day's steps as the app reads them: the stored record, or the service's newer cache of it. */
    private fun savedSteps(day: Long = DateUtils.getToday()) = StepUtils.loadStepInfo(context, day)?.totalSteps

    @Test
    fun countsStepCounterEventsSavesTheDayAndShowsThemInItsNotification() {
        // shouldAlive is cleared first, so the check after start proves that starting set it.
        StepUtils.setShouldAlive(context, false)
        start(Sensor.TYPE_STEP_COUNTER)
        assertTrue(StepUtils.shouldAlive(context))
        val status = mutableListOf<Intent>()
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                status.add(intent)
            }
        }, IntentFilter("com.zaldadex.pedometer.BROADCAST_STATUS"))

        // The first reading, 5000, becomes the base, so 5012 and 5020 make 20 steps. The five
        // seconds of settle let the delayed save and status broadcast run.
        walk(5000, 5012, 5020)
        settle(5000)

        assertEquals(20, service.currentSteps())
        assertEquals(20, savedSteps())
        assertEquals(20, status.last().getIntExtra("bundle_key_steps", -1))
        val notification = shadowOf(service).lastForegroundNotification
        // The notification's big remote views are inflated into a FrameLayout so the step text can
        // be read.
        val shown = notification.bigContentView.apply(context, FrameLayout(context))
        assertEquals("20", shown.findViewById<TextView>(R.id.tv_steps).text.toString())
    }

    @Test
    fun countsAccelerometerSwingsWithoutAStepSensor() {
        start(Sensor.TYPE_ACCELEROMETER)
        // the averaged acceleration swings by 12 between samples; the detector's pauses are in wall-clock time
        val pauses = longArrayOf(0, 0, 110, 0, 0, 0, 0, 200, 310, 310)
        for ((i, pause) in pauses.withIndex()) {
            Thread.sleep(pause)
            // All three axes alternate between 12 and 0.
            val value = if (i % 2 == 0) 12f else 0f
            send(value, value, value)
        }
        settle()
        assertEquals(3, service.currentSteps())
    }

    @Test
    fun stopsWhenPausedAndStartsAgainFromTheNextReading() {
        start(Sensor.TYPE_STEP_COUNTER)
        walk(100, 110)

        // Pausing makes the service stop itself. destroy and the join make sure its final save has
        // finished before reading.
        StepUtils.pauseStepCounter(context)
        settle()
        assertTrue(shadowOf(service).isStoppedBySelf)
        controller.destroy()
        service.workerThread?.join()
        // 110 - 100 = 10 steps saved.
        assertEquals(10, savedSteps())
        assertEquals(Long.MAX_VALUE, service.getPreferences().getLong("hard_save_time", 0))

        // steps walked while paused are not counted: the next start takes its first reading as the base
        start(Sensor.TYPE_STEP_COUNTER)
        walk(500, 505)
        // Readings taken while paused are not added: the new base is 500, so 505 adds 5 to the
        // saved 10, giving 15.
        assertEquals(15, service.currentSteps())
    }

    @Test
    fun afterARebootTheResetCounterOnlyBecomesTheBase() {
        // A hard save of 8000 steps stamped an hour past the current elapsed time. The readings of
        // 30 fall far below it, so 30 becomes the base and 42 - 30 = 12.
        StepUtils.getStorageContext(context, "service").getSharedPreferences("service", 0).edit()
            .putLong("hard_save_time", SystemClock.elapsedRealtime() + 3_600_000)
            .putLong("hard_save_date_time", System.currentTimeMillis())
            .putInt("hard_save_step", 8000).commit()
        start(Sensor.TYPE_STEP_COUNTER)
        walk(30, 30, 42)
        assertEquals(12, service.currentSteps())
    }

    @Test
    fun stepsSinceYesterdaysLastReadingGoToYesterday() {
        // Yesterday's record holds 100 steps at hour 10.
        val yesterday = DateUtils.getToday() - 86_400_000
        val walked = StepInfo(context, -1L, yesterday).apply { setHourStep(context, 10, 100) }
        // Advancing the clock two minutes keeps the save time, one minute back, after the clock's
        // start.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2))
        // The service state says yesterday's last reading was 5000, taken a minute ago on the
        // elapsed clock but dated at hour 23 of yesterday.
        StepUtils.getStorageContext(context, "service").getSharedPreferences("service", 0).edit()
            .putLong("step_date", yesterday).putString("step_info_base", walked.toBase64String())
            .putLong("hard_save_time", SystemClock.elapsedRealtime() - 60_000)
            .putLong("hard_save_date_time", yesterday + 23 * 3_600_000)
            .putInt("hard_save_step", 5000).commit()
        start(Sensor.TYPE_STEP_COUNTER)
        walk(5030, 5040)
        settle(5000)

        // The 30 steps from 5000 to the first reading, 5030, go to yesterday: 100 + 30 = 130. Only
        // 5040 - 5030 = 10 count for today.
        assertEquals(130, savedSteps(yesterday))
        assertEquals(10, savedSteps())
    }
}
