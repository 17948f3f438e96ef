/*
 * Checks, under Robolectric, the three ways the step counter is brought back: the period service
 * seeing a screen-off broadcast, a run of the scheduled job, and the screen-off receiver opening
 * the one-pixel screen when reminders are on. Each test drives the real components and then reads
 * what the shadow application recorded as started. The setup resets global state first, because
 * singletons and preference references survive between tests in the same process.
 */
package com.zaldadex.servicekeeper.service

import android.app.job.JobScheduler
import android.content.Intent
import android.os.Looper
import app.settings.LanreDorPrefs
import app.steps.StepUtils
import app.welmefen.WaterTestSupport
import com.github.lanvavia.foreground.ForegroundActivity
import com.github.lanvavia.foreground.ForegroundKeepReceiver
import com.zaldadex.pedometer.service.CounterService
import lib.keeper.core.init.Initializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The service keeper brings the step counter back while counting is on and the counter does not run; with reminders
 * on, the screen-off receiver keeps a one-pixel screen.
 */
@RunWith(RobolectricTestRunner::class)
class KeeperServicesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun countingIsOn() {
        // the water plan's singletons and the count of started screens outlive earlier tests
        WaterTestSupport.resetSingletons()
        // Clearing the cached preference references means no store bound in an earlier test is
        // reused here.
        StepUtils.counterPrefsRef = null
        StepUtils.counterCachePrefsRef = null
        StepUtils.setShouldAlive(context, true)
    }

    /**
     * Takes started services off the shadow queue until one has the given class name. The sequence
     * ends at the first null, so the result is null when none matches, and every service passed
     * over is consumed.
     */
    private fun started(name: String) = generateSequence { shadowOf(context).nextStartedService }
        .firstOrNull { it.component?.className == name }

    @Test
    fun thePeriodServiceRestartsTheCounterWhenTheScreenGoesOff() {
        Initializer.init(context)
        assertNotNull(started(PeriodService::class.java.name))
        val period = Robolectric.buildService(PeriodService::class.java).create()

        context.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        // Broadcasts are delivered on the main looper, so it is idled before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(started(CounterService::class.java.name))
        period.destroy()
    }

    @Test
    fun theScheduledJobRestartsTheCounterAndSchedulesItsNextRun() {
        val job = Robolectric.buildService(JobSchedulerService::class.java).create().get()
        job.onStartJob(null)

        assertNotNull(started(CounterService::class.java.name))
        val next = shadowOf(context.getSystemService(JobScheduler::class.java)).getPendingJob(3344)
        assertEquals(600000L, next!!.minLatencyMillis)
    }

    @Test
    fun withRemindersOnTheScreenOffReceiverOpensTheOnePixelScreen() {
        LanreDorPrefs.moduleEnable = true
        LanreDorPrefs.reminderMode = 2
        ForegroundKeepReceiver.instance = null
        ForegroundKeepReceiver.startKeepAlive(context)
        val keeper = shadowOf(ForegroundKeepReceiver.handler.looper)
        keeper.idle()

        context.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        keeper.idle()
        assertEquals(ForegroundActivity::class.java.name, shadowOf(context).nextStartedActivity.component!!.className)
    }
}
