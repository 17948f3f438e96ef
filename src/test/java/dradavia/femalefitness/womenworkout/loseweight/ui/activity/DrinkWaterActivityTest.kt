/*
 * Robolectric tests cover drinking a cup on the add-drink screen and the detail screen's list of
 * the day's records, over the Room water table. setUp resets the water singletons and fixes the
 * unit and cup preferences so that sizes and labels are predictable, and tearDown resets the
 * singletons again. records() runs the DAO query on the IO dispatcher and blocks until it returns.
 * The first test polls records() while the activity's own insert lands, and the second inserts
 * rows itself before opening either screen.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.content.Intent
import android.widget.TextView
import app.settings.LanreDorPrefs
import app.timeutil.DateUtils
import app.welmefen.WaterTestSupport
import com.zaldadex.workout.lanredor.data.DrinkRepository
import com.zaldadex.workout.lanredor.data.WaterRecord
import com.zaldadex.workout.lanredor.data.WaterRecordRepository
import dradavia.femalefitness.womenworkout.loseweight.R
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
import java.time.Duration

/** Drinking a cup on the add-drink screen, and the day's records and goal on the detail screen it links to. */
@RunWith(RobolectricTestRunner::class)
class DrinkWaterActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = WaterTestSupport.resetSingletons()

    @Before
    fun setUp() {
        WaterTestSupport.resetSingletons()
        // Unit 0 with cup index 4 makes each drunk cup a record of size 300 in unit 0, as the
        // first test asserts.
        LanreDorPrefs.capacityUnit = 0
        LanreDorPrefs.cupIndex = 4
    }

    private fun records() = runBlocking(Dispatchers.IO) {
        WaterRecordRepository.getInstance(context).waterRecordDao().getAll()
    }

    @Test
    fun openingTheScreenDrinksACupThatIsRecordedAndCountsTowardTheGoal() {
        // The add-drink action in the intent makes the screen record a cup as it opens, unlike the
        // plain launch in the second test.
        val activity = Robolectric.buildActivity(DrinkWaterActivity::class.java,
            Intent(context.packageName + ".action_add_drink")).setup().get()
        val progress = activity.findViewById<TextView>(R.id.tv_drinking)
        // Both the label and the table must catch up, since the text can change before the insert
        // is visible to a query.
        idleUntil(Duration.ofMillis(100)) { progress.text.contains("1/8") && records().isNotEmpty() }

        assertEquals("You have drunk 1/8 cup today", progress.text.toString())
        val record = records().single()
        assertEquals(300, record.cupSize)
        assertEquals(0, record.cupUnit)
        // The repository's count is a separate read from the DAO list, and it must agree with it.
        assertEquals(1, runBlocking { DrinkRepository.instance.getTodayDrinkCount(context) })
    }

    @Test
    fun theDetailScreenShowsTodaysCupsAgainstTheGoal() {
        // two cups today, whatever the time of day
        val today = DateUtils.getStartOfDayMillis(System.currentTimeMillis())
        runBlocking(Dispatchers.IO) {
            val dao = WaterRecordRepository.getInstance(context).waterRecordDao()
            // The rows sit 1 and 2 ms after midnight, so they fall on today at any hour. They
            // differ in size and unit so that both the fl oz and ml labels appear.
            dao.insertRecord(WaterRecord(today + 1, 0, 0, 10, 1))
            dao.insertRecord(WaterRecord(today + 2, 0, 0, 250, 0))
        }
        val drink = Robolectric.buildActivity(DrinkWaterActivity::class.java).setup().get()
        drink.findViewById<TextView>(R.id.tv_history).performClick()
        // The click only records the intent, and the detail activity is built from that same
        // intent so it sees whatever extras the click put there.
        val opened = shadowOf(drink).nextStartedActivity
        assertEquals(DrinkDetailActivity::class.java.name, opened.component?.className)

        val detail = Robolectric.buildActivity(DrinkDetailActivity::class.java, opened).setup().get()
        // Records load after setup, so the test polls until both inserted rows are in the list
        // before reading the goal text.
        idleUntil(Duration.ofMillis(100)) { detail.drinkRecords.size >= 2 }
        assertTrue(detail.binding.tvGoal.text.toString(), detail.binding.tvGoal.text.toString().endsWith("/8 cups"))
        val adapter = detail.drinkAdapter
        // A fresh view holder bound for each position yields each row's label without laying the
        // RecyclerView out.
        val volumes = (0 until adapter.itemCount).map { position ->
            adapter.onCreateViewHolder(detail.binding.recyclerView, 0).also { adapter.onBindViewHolder(it, position) }.getView<android.widget.TextView>(R.id.tv_volume).text.toString()
        }
        // containsAll ignores order, so the list's sorting does not affect this check.
        assertTrue(volumes.toString(), volumes.containsAll(listOf("10 fl oz", "250 ml")))
    }
}
