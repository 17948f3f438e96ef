/*
 * Feeds ProjectDetailItemAdapter three days through setNewData and attaches it to a laid-out
 * RecyclerView inside a real activity. It checks the day labels, which row shows the action button
 * and what that button says, and the positions passed to the click callback.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.data.vo.ActionListVo
import androidx.lifecycle.data.vo.DayVo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProjectDetailItemAdapterTest {
    /**
     * Builds a DayVo with the given number of actions, ids 1 to n; a count of 0 gives a day with
     * no actions.
     */
    private fun day(name: String, actions: Int) = DayVo().apply {
        this.name = name
        repeat(actions) { dayList.add(ActionListVo(it + 1, 30, "s")) }
    }

    @Test
    fun showsThePlansDaysWithTheCurrentOneToStartAndLaterOnesLocked() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The AppCompat theme is set on the activity before the item views are inflated under it.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val adapter = ProjectDetailItemAdapter()
        // currentDay counts from 0 here, so 1 makes the second row, Day 2, the current day.
        adapter.weekIndex = 0
        adapter.currentDay = 1
        val clicked = mutableListOf<Int>()
        adapter.clickListener = DayClickCallback { clicked += it }
        // Day 2 has no actions, and the test expects it to read as a rest day.
        adapter.setNewData(listOf(day("1", 3), day("2", 0), day("3", 4)))
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(FrameLayout(activity).apply { addView(list, 600, 2000) })
        list.adapter = adapter
        // Measured and laid out by hand so that all three rows are created before they are read.
        list.measure(600, 2000); list.layout(0, 0, 600, 2000)

        val rows = (0 until list.childCount).map { list.getChildAt(it)!! }
        assertEquals(listOf("Day 1", "Day 2", "Day 3"), rows.map { it.findViewById<TextView>(R.id.tv_day)!!.text.toString() })
        // day 2 is today's and a rest day; days 1 and 3 show no button
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), rows.map { it.findViewById<View>(R.id.ly_btn)!!.visibility })
        assertEquals("Rest", rows[1].findViewById<TextView>(R.id.tv_btn)!!.text.toString())
        rows.forEach { it.findViewById<View>(R.id.ly_container)!!.performClick() }
        // Day 3 comes after the current day and is expected to report -1; days 1 and 2 report
        // their positions.
        assertEquals(listOf(0, 1, -1), clicked)
    }
}
