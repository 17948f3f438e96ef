/*
 * Exercises HealthPrefs and WeightHistory on the stored state they share, which clear resets
 * before each test: the weights JSON, the last input time and the in-memory record list. The tests
 * save weights at fixed times, switch units and format the shown values. They also run the two
 * sync tasks and read what those tasks write to GoogleFitDataManager's preference store.
 */
package branodor

import android.content.Context
import com.cylalor.fit.GoogleFitDataManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

/** The weight and height store: one record a day, the paired units and their conversions, the sync to Google Fit. */
@RunWith(RobolectricTestRunner::class)
class HealthPrefsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Gives a local time on the given day of one fixed month, on the whole hour. Hour 0 is the
     * start of the day, which is the date records are keyed by.
     */
    private fun time(day: Int, hour: Int): Long =
        Calendar.getInstance().apply { set(2024, Calendar.MARCH, day, hour, 0, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis

    @Before
    fun clear() {
        HealthPrefs.weights = "[]"
        HealthPrefs.lastInputWeightTime = 0L
        WeightHistory.weightRecords.clear()
    }

    @Test
    fun keepsOneRecordADaySortedByDate() {
        // Saved out of order and twice on day 4. The later save on day 4 replaces the earlier one,
        // and the list comes back sorted by day.
        HealthPrefs.saveWeight(149.0, time(5, 9))
        HealthPrefs.saveWeight(150.0, time(4, 10))
        HealthPrefs.saveWeight(152.0, time(4, 18))

        val records = WeightHistory.loadWeights()
        assertEquals(listOf(time(4, 0), time(5, 0)), records.map { it.date })
        assertEquals(listOf(152.0, 149.0), records.map { it.weight })
        // modifyTime keeps the moment of the save, while date is cut to midnight.
        assertEquals(time(4, 18), records[0].modifyTime)
    }

    @Test
    fun switchingOneUnitSwitchesTheOtherAndTheShownValues() {
        HealthPrefs.setLastInputWeight(150f)
        HealthPrefs.setLastInputHeight(170.18f)

        // Weight unit 1 pulls height to unit 0. 150 lbs is 68.04 kg, shown as 68.0, and 170.18 cm
        // is exactly 67 inches.
        HealthPrefs.changeWeightUnit(1)
        assertEquals(0, HealthPrefs.getCurrentHeightUnit())
        assertEquals("68.0 kg", HealthPrefs.formatWeight(true))
        assertEquals("170.2 cm", HealthPrefs.formatHeight(true))

        // Height unit 3 pulls weight back to unit 0, so the units switch in pairs. 67 inches shows
        // as 5'7".
        HealthPrefs.changeHeightUnit(3)
        assertEquals(0, HealthPrefs.getCurrentWeightUnit())
        assertEquals("150.0 lbs", HealthPrefs.formatWeight(true))
        assertEquals("5'7\"", HealthPrefs.formatHeight(true))
        HealthPrefs.setLastInputHeight(121.9f) // 47.99 in: the rounded 12 inches carry into the feet
        assertEquals("4'0\"", HealthPrefs.formatHeight(true))
    }

    @Test
    fun syncTasksSendTheLatestRecordInKilogramsAndTheHeight() {
        HealthPrefs.saveWeight(160.0, time(1, 8))
        HealthPrefs.saveWeight(150.0, time(2, 8))
        HealthPrefs.setLastInputHeight(165f)

        WeightSyncTask(context).run()
        HeightSyncTask(context).run()

        val fit = context.getSharedPreferences(GoogleFitDataManager.STORE, Context.MODE_PRIVATE)
        // Only the latest record, 150 lbs, is sent, as 68.04 kg with its own save time; the older
        // 160 is not.
        assertEquals(68.04f, fit.getFloat("weight", 0f), 0.01f)
        assertEquals(time(2, 8), fit.getLong("weight_time", 0L))
        // The height of 165 is stored as an int.
        assertEquals(165, fit.getInt("height", 0))
    }
}
