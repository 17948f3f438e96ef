/*
 * Builds IndexOrderAdapter over two header rows, each followed by its own items. It checks that a
 * drag is limited to the dragged row's section, and that a move followed by a finished drag
 * reorders dataList and calls the change callback once.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.adapter

import android.widget.FrameLayout
import dradavia.femalefitness.womenworkout.loseweight.model.HomeIndexOrder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IndexOrderAdapterTest {
    @Test
    fun movesAPlanOnlyWithinItsSectionAndTellsTheNewOrder() {
        // Rows with 1 as the second field are the section headers, Plans at position 0 and
        // Workouts at position 3, so row 5's section spans positions 4 to 5.
        val rows = mutableListOf(HomeIndexOrder(-1, 1, "Plans", 0), HomeIndexOrder(100001, 0, "Lv1", 0),
            HomeIndexOrder(100002, 0, "Lv2", 0), HomeIndexOrder(-2, 1, "Workouts", 0),
            HomeIndexOrder(300000, 0, "Abs", 0), HomeIndexOrder(300001, 0, "Butt", 0))
        var changes = 0
        val adapter = IndexOrderAdapter(rows) { changes++ }
        val parent = FrameLayout(RuntimeEnvironment.getApplication())

        val range = adapter.onGetItemDraggableRange(adapter.onCreateViewHolder(parent, 0), 5)!!
        assertEquals(4 to 5, range.start to range.end)

        // Moving position 5 to 4 swaps Abs and Butt inside the Workouts section, leaving the plan
        // rows untouched.
        adapter.onMoveItem(5, 4)
        adapter.onItemDragFinished(5, 4, true)
        assertEquals(listOf(-1L, 100001L, 100002L, -2L, 300001L, 300000L), adapter.dataList.map { it.id })
        // The callback is expected to run exactly once, for the finished drag.
        assertEquals(1, changes)
    }
}
