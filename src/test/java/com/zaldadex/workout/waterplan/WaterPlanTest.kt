/*
 * Drives LanreDorActivity's water tracker through its introduction, goal and finished pages and
 * through its settings page. Cup records live in a Room database and settings in LanreDorPrefs.
 * Each test resets the module's singletons and sets known preferences first, then resets the
 * singletons again afterwards, because they outlive a test. Pages change after animations or
 * database work on other threads, so the tests poll with idleUntil instead of idling the looper
 * once.
 */
package com.zaldadex.workout.waterplan

import android.app.AlarmManager
import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import app.settings.LanreDorPrefs
import app.timeutil.DateUtils
import app.welmefen.WaterTestSupport
import com.zaldadex.workout.lanredor.R
import com.zaldadex.workout.lanredor.data.DrinkRepository
import com.zaldadex.workout.lanredor.data.WaterRecord
import com.zaldadex.workout.lanredor.data.WaterRecordRepository
import com.zaldadex.workout.lanredor.fragment.WaterTrackerSettingFragment
import com.zaldadex.workout.waterplan.activity.LanreDorActivity
import com.zaldadex.workout.waterplan.fragment.WaterTrackerFinishedFragment
import com.zaldadex.workout.waterplan.fragment.WaterTrackerGoalFragment
import com.zaldadex.workout.waterplan.fragment.WaterTrackerIntroduceFragment
import host.idleUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowListPopupWindow
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The water plan from its introduction to its finished page, and its reminder settings. */
@RunWith(RobolectricTestRunner::class)
class WaterPlanTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = WaterTestSupport.resetSingletons()

    @Before
    fun setUp() {
        // Reminders are on and the module starts disabled, so the activity opens on its
        // introduction page. The cup and target indices fix the goal the assertions read: 8 cups,
        // or 2000 ml in millilitres.
        WaterTestSupport.resetSingletons()
        WaterTestSupport.remindersOn()
        LanreDorPrefs.moduleEnable = false
        LanreDorPrefs.capacityUnit = 0
        LanreDorPrefs.cupIndex = 4
        LanreDorPrefs.drinkTargetIndex = 4
    }

    /**
     * topFragment is the page currently shown.
     */
    private fun page(activity: LanreDorActivity) = activity.topFragment()

    @Test
    fun thePlanGoesFromItsIntroductionThroughTheGoalToFinished() {
        // seven cups today, whatever the time of day
        val today = DateUtils.getStartOfDayMillis(System.currentTimeMillis())
        // Each record's first value is today's start plus 0 to 6, so no two records are the same.
        // The inserts run on the IO dispatcher before the activity reads them.
        runBlocking(Dispatchers.IO) {
            val dao = WaterRecordRepository.getInstance(context).waterRecordDao()
            repeat(7) { dao.insertRecord(WaterRecord(today + it, 0, 0, 300, 0)) }
        }
        val activity = Robolectric.buildActivity(LanreDorActivity::class.java).setup().get()
        assertTrue(page(activity) is WaterTrackerIntroduceFragment)

        // Enabling the module sets moduleEnable and moves to the goal page. The poll also waits
        // until that page has counted the seven stored cups.
        activity.findViewById<android.view.View>(R.id.wt_enable_module_btn).performClick()
        idleUntil(Duration.ofMillis(100)) { page(activity) is WaterTrackerGoalFragment && (page(activity) as WaterTrackerGoalFragment).cupCount == 7 }
        assertTrue(LanreDorPrefs.moduleEnable)
        assertEquals("7/8 cups", activity.findViewById<TextView>(R.id.circle_process_total).text.toString())

        // One more cup reaches the target of 8, which leads to the finished page.
        activity.findViewById<android.view.View>(R.id.wp_drink_unlock_btn).performClick()
        // the page turns when the progress animation ends; the cup is stored meanwhile on Room's thread
        val cups = { runBlocking { DrinkRepository.instance.getTodayDrinkCount(context) } }
        idleUntil(Duration.ofMillis(100)) { page(activity) is WaterTrackerFinishedFragment && cups() == 8 }
        assertTrue(page(activity) is WaterTrackerFinishedFragment)
        assertEquals(8, cups())
    }

    /**
     * Opens a settings row's list popup and clicks the item at [position]. If that item's view was
     * not laid out, the list itself is passed as the view.
     */
    private fun pick(row: Int, activity: LanreDorActivity, position: Int) {
        activity.findViewById<android.view.View>(row).performClick()
        val list = ShadowListPopupWindow.getLatestListPopupWindow().listView!!
        list.performItemClick(list.getChildAt(position) ?: list, position, position.toLong())
    }

    @Test
    fun theSettingsSetUnitTargetIntervalTimesAndMode() {
        LanreDorPrefs.moduleEnable = true
        LanreDorPrefs.reminderMode = 0
        val activity = Robolectric.buildActivity(LanreDorActivity::class.java).setup().get()
        (page(activity) as WaterTrackerGoalFragment).onOptionsItemSelected(RoboMenuItem(R.id.unlock_setting))
        idleUntil(Duration.ofMillis(100)) { page(activity) is WaterTrackerSettingFragment }
        val text = { id: Int -> activity.findViewById<TextView>(id).text.toString() }
        assertEquals("2000 ml", text(R.id.wp_drink_setting_target_unit_tv))

        pick(R.id.ll_drink_setting_capacity_tv, activity, 1)      // fl oz: the target goes to fl oz's index 1
        assertEquals(1, LanreDorPrefs.capacityUnit)
        assertEquals("40 fl oz", text(R.id.wp_drink_setting_target_unit_tv))
        pick(R.id.const_drink_setting_target, activity, 5)
        assertEquals("72 fl oz", text(R.id.wp_drink_setting_target_unit_tv))
        pick(R.id.ll_drink_setting_interval, activity, 2)
        // Interval index 2 is stored in milliseconds, 90 x 60 x 1000 = 5,400,000, and shown as
        // "1.5 hours".
        assertEquals(90 * 60 * 1000, LanreDorPrefs.reminderInterval)
        assertEquals("1.5 hours", text(R.id.wp_drink_setting_interval_minute_tv))

        activity.findViewById<android.view.View>(R.id.ll_drink_setting_reminder_start).performClick()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // The time is set on the dialog's TimePicker, but only the positive button stores it.
        // Idling then lets the row refresh to "07:30".
        picker.findViewById<TimePicker>(R.id.timePicker)!!.apply { hour = 7; minute = 30 }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(7, LanreDorPrefs.reminderStartHour)
        assertEquals("07:30", text(R.id.wp_drink_reminder_start_hours_tv))

        activity.findViewById<android.view.View>(R.id.ll_drink_setting_reminder_mode).performClick()
        val modes: Dialog = ShadowDialog.getLatestDialog()
        modes.findViewById<android.view.View>(R.id.wt_reminder_mode_auto).performClick()
        (modes as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Auto mode is stored as 2 and, with reminders on, leaves an alarm scheduled.
        assertEquals(2, LanreDorPrefs.reminderMode)
        assertEquals("Auto", text(R.id.wt_reminder_mode_state_tv))
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        assertTrue(alarms.nextScheduledAlarm != null)
    }
}
