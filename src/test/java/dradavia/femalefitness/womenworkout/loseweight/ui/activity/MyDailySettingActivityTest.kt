/*
 * Robolectric tests drive the daily settings list: they switch cards off, drag one through the
 * adapter's drag calls, save, and then read the stored DailyCardConfig. launch lays the
 * RecyclerView out at a fixed size so that every row exists as a child. Child 0 carries no card
 * name, so card n sits at child and adapter position n, with card ids 1 to 6 from Weight to Body
 * measurements. DailySp and the water reminder mode persist across tests, so both are reset before
 * each one.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.app.Activity
import android.app.dly.data.DailySp
import android.app.dly.model.DailyCardConfig
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.settings.LanreDorPrefs
import c.k.a.a.a.d.e_2
import dradavia.femalefitness.womenworkout.loseweight.ui.adapter.MyDailySettingAdapter
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The daily settings: the dashboard's cards shown, hidden and reordered, saved where the dashboards read them. */
@RunWith(RobolectricTestRunner::class)
class MyDailySettingActivityTest {

    @Before
    fun clearStore() {
        DailySp.clear()
        // Mode 2 is a nonzero start, so the water test can see switching the card off write 0.
        LanreDorPrefs.reminderMode = 2
    }

    private fun launch(): Pair<MyDailySettingActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(MyDailySettingActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.mRecyclerView)!!
        // A 5000 px height is tall enough for all rows to be created, because without a layout the
        // list has no children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 5000)
        return activity to list
    }

    /**
     * Reading starts at child 1 and skips the first row, which has no card name.
     */
    private fun names(list: RecyclerView) = (1 until list.childCount).map {
        list.getChildAt(it)!!.findViewById<TextView>(R.id.tvCardName)!!.text.toString()
    }

    @Test
    fun hidesAndReordersCardsAndSavesThemForTheDashboards() {
        val (activity, list) = launch()
        assertEquals(listOf("Weight", "Workouts", "Calories", "Steps", "Water", "Body measurements"), names(list))
        val save = activity.findViewById<View>(R.id.btnLayout)!!
        // The save button stays hidden until a card changes.
        assertEquals(View.GONE, save.visibility)

        // the body card's switch off: the save button shows
        list.getChildAt(6)!!.findViewById<SwitchCompat>(R.id.switchCard)!!.isChecked = false
        assertEquals(View.VISIBLE, save.visibility)

        // the steps card dragged by its handle to the top, as the drag manager tells the adapter
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as e_2<RecyclerView.ViewHolder>
        // Position 4 is the steps card. One pixel inside its handle's corner is expected to give
        // true, and 0,0 outside it is expected to give false.
        val steps = list.findViewHolderForAdapterPosition(4)!!
        val handle = steps.itemView.findViewById<View>(R.id.ivDrag)!!
        assertTrue(adapter.a(steps, 4, handle.left + 1, handle.top + 1))
        assertFalse(adapter.a(steps, 4, 0, 0))
        adapter.a(4)
        adapter.a(4, 1)
        adapter.a(4, 1, true)

        activity.findViewById<View>(R.id.btnSave)!!.performClick()
        val saved = DailySp.getConfig()!!
        // Card 4, moved from position 4 to 1, comes first, and the others keep their order behind
        // it.
        assertEquals(listOf(4, 1, 2, 3, 5, 6), saved.configList)
        // The body card's off state is saved, and water stays on.
        assertEquals(false, saved.cardStatusMap[6])
        assertEquals(true, saved.cardStatusMap[5])
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRowBoundAgainToAnotherCardLeavesTheSwitchOfTheCardItShowedBefore() {
        val (_, list) = launch()
        list.getChildAt(6)!!.findViewById<SwitchCompat>(R.id.switchCard)!!.isChecked = false
        // the steps card's row shows the body card (switched off) next, as a recycled row would
        val adapter = list.adapter as MyDailySettingAdapter
        // Position 4's holder is rebound to card 6, whose switch is off, and card 4's status must
        // stay true.
        adapter.bindViewHolder(list.findViewHolderForAdapterPosition(4) as MyDailySettingAdapter.DailyOrderViewHolder, 6)
        assertEquals(true, adapter.statusMap[4])
    }

    @Test
    fun theWaterCardSwitchedOffTurnsItsReminderOff() {
        val (activity, list) = launch()
        list.getChildAt(5)!!.findViewById<SwitchCompat>(R.id.switchCard)!!.isChecked = false
        // Idling lets the card switch's listener turn the water reminder switch off.
        ShadowLooper.idleMainLooper()
        assertFalse(activity.findViewById<SwitchCompat>(R.id.switch_water_notification)!!.isChecked)
        activity.findViewById<View>(R.id.btnSave)!!.performClick()
        assertEquals(0, LanreDorPrefs.reminderMode)
        assertEquals(false, DailySp.getConfig()!!.cardStatusMap[5])
        // Nothing was dragged here, so the saved order equals the default list.
        assertEquals(DailyCardConfig.defaultConfigList(), DailySp.getConfig()!!.configList)
    }
}
