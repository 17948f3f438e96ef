/*
 * Hosts each drink page in a bare AppCompatActivity, drives it by clicks, and reads LanreDorPrefs,
 * the alarm manager and the water record database to see what each action changed. setUp puts the
 * singletons and prefs in a known state (reminders on, unit 0, target index 4). tearDown resets
 * the singletons again, so no test sees another test's records. Popups and dialogs are reached
 * through Robolectric's shadows, and the sheet's database writes are waited on with idleUntil.
 */
package app.drink

import android.app.AlarmManager
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.settings.LanreDorPrefs
import app.welmefen.WaterTestSupport
import com.zaldadex.workout.lanredor.data.WaterRecordRepository
import dradavia.femalefitness.womenworkout.loseweight.view.DrinkWaterDialog
import host.idleUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowListPopupWindow
import java.time.Duration

/** The other version's drink pages, hosted in a plain activity: the locked page's intro, the settings page's choices, the add-drink sheet. */
@RunWith(RobolectricTestRunner::class)
class DrinkPagesTest {
    @Before
    fun setUp() {
        WaterTestSupport.resetSingletons()
        WaterTestSupport.remindersOn()
        LanreDorPrefs.capacityUnit = 0
        LanreDorPrefs.drinkTargetIndex = 4
    }

    @After
    fun tearDown() = WaterTestSupport.resetSingletons()

    /**
     * commitNow adds the page at once, so its views can be found as soon as this returns.
     */
    private fun host(page: Fragment): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return activity
    }

    /**
     * Clicks a row that opens a list popup, then clicks the item at the given position in the
     * latest popup. If that child is not laid out, the list view itself is passed as the clicked
     * view, and the position and id still pick the item.
     */
    private fun pick(activity: AppCompatActivity, row: Int, position: Int) {
        activity.findViewById<View>(row).performClick()
        val list = ShadowListPopupWindow.getLatestListPopupWindow().listView!!
        list.performItemClick(list.getChildAt(position) ?: list, position, position.toLong())
    }

    @Test
    fun lockedPageShowsTheIntroAndBackCloses() {
        val activity = host(DrinkLockedFragment())
        // Only the start of the intro text is matched.
        assertTrue(activity.findViewById<TextView>(R.id.wp_drink_locked_tips_tv).text.startsWith("Drink enough water"))
        // The toolbar's navigation button is its ImageButton child, and tapping it is expected to
        // finish the activity.
        val toolbar = activity.findViewById<Toolbar>(R.id.wt_guide_toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun settingsPageSetsUnitTargetAndStartTime() {
        val activity = host(DrinkSettingFragment())
        val text = { id: Int -> activity.findViewById<TextView>(id).text.toString() }
        // With unit 0 and target index 4 from setUp, the target reads 2000 ml.
        assertEquals("2000 ml", text(R.id.wp_drink_setting_target_unit_tv))

        // Picking the second unit switches to fluid ounces. The test expects the target index to
        // become 1 and the intake target 67, shown as 40 fl oz.
        pick(activity, R.id.ll_drink_setting_capacity_tv, 1)
        assertEquals(1, LanreDorPrefs.capacityUnit)
        assertEquals(1, LanreDorPrefs.targetIndex)
        assertEquals(67, LanreDorPrefs.intakeTarget)
        assertEquals("40 fl oz", text(R.id.wp_drink_setting_target_unit_tv))
        // Target choice 5 in the ounce unit sets the intake target to 72.
        pick(activity, R.id.const_drink_setting_target, 5)
        assertEquals(72, LanreDorPrefs.intakeTarget)

        // The start-time row opens an AlertDialog with a TimePicker. Setting 7:30 and confirming
        // stores hour 7, shows the zero-padded 07:30 and, once the looper has run, leaves an alarm
        // scheduled.
        activity.findViewById<View>(R.id.ll_drink_setting_reminder_start).performClick()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        picker.findViewById<TimePicker>(R.id.timePicker)!!.apply { hour = 7; minute = 30 }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(7, LanreDorPrefs.reminderStartHour)
        assertEquals("07:30", text(R.id.wp_drink_reminder_start_hours_tv))
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java))
        assertTrue(alarms.nextScheduledAlarm != null)
    }

    @Test
    fun addDrinkSheetRecordsACupAndCloses() {
        // Cup choice 4 is the cup the sheet records, stored with a cupSize of 300.
        LanreDorPrefs.cupIndex = 4
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = DrinkWaterDialog(activity)
        sheet.setContentView(activity.layoutInflater.inflate(R.layout.layout_drink_water_sheet, null))
        sheet.show()
        // Each call reads every stored record on the IO dispatcher and blocks the test thread
        // until the read is done.
        val records = { runBlocking(Dispatchers.IO) { WaterRecordRepository.getInstance(activity).waterRecordDao().getAll() } }
        val title = sheet.findViewById<TextView>(R.id.tv_title)!!
        // Showing the sheet records one cup without any tap. The test waits, within 100 ms, until
        // both the title and the database show it.
        idleUntil(Duration.ofMillis(100)) { title.text.contains("1/8") && records().isNotEmpty() }
        assertEquals("1/8 cup today", title.text.toString())
        assertEquals(300, records().single().cupSize)

        // Tapping done is expected to dismiss the sheet once queued work has run.
        sheet.findViewById<View>(R.id.tv_done)!!.performClick()
        idleUntil(Duration.ofMillis(100)) { !sheet.isShowing }
        assertTrue(!sheet.isShowing)
    }
}
