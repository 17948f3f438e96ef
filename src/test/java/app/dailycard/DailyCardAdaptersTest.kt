/*
 * Calls the drag methods of two card adapters directly on a laid-out RecyclerView, then checks the
 * backing card list, the on/off status map and a count of change callbacks. In the settings list,
 * shown cards start at row 1, so a row number is one more than the card's list index. In the plain
 * card list, rows and indexes match.
 */
package app.dailycard

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import c.k.a.a.a.d.e_2
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The other version's card lists as the drag manager drives them (through the library's DraggableItemAdapter). */
@RunWith(RobolectricTestRunner::class)
class DailyCardAdaptersTest {
    private fun shown(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>): RecyclerView {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        return RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
            activity.setContentView(this)
            // A 5000 px tall layout gives every row a view holder, because
            // findViewHolderForAdapterPosition returns null for rows that are not laid out.
            measure(0, 0)
            layout(0, 0, 1080, 5000)
        }
    }

    @Test
    fun settingsListMovesShownCardsAndSwitchesThem() {
        val cards = mutableListOf(4, 5, 1, 2, 3, 6)
        val status = hashMapOf(1 to true, 2 to true, 3 to true, 4 to true, 5 to true, 6 to false)
        var changes = 0
        val adapter = DailyCardSettingAdapter(cards, status, true, object : DailyCardSettingAdapter.OnChangeListener {
            override fun onChanged() { changes++ }
        })
        val list = shown(adapter)
        val drag = adapter as e_2<RecyclerView.ViewHolder>
        // The shown cards sit at rows 1 to 5, the hidden one under the "disabled" header at row 6.
        assertEquals(6, adapter.headerPos)
        val range = drag.e(list.findViewHolderForAdapterPosition(1)!!, 1)
        assertEquals(1 to 5, range.start to range.end)
        // Card 4 is at row 1, which is index 0. Moving row 1 to row 3 puts it at index 2, giving
        // 5, 1, 4, 2, 3, 6. The three calls together fire onChanged only once.
        drag.a(1)
        drag.a(1, 3)
        drag.a(1, 3, true)
        assertEquals(listOf(5, 1, 4, 2, 3, 6), cards)
        assertEquals(1, changes)

        // Runs the work posted to the main looper, so row 3 is rebound with the moved card before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val row = list.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals("Steps", row.findViewById<TextView>(R.id.tvCardName).text.toString())
        // Turning off card 4's switch writes false into the status map and fires a second change.
        row.findViewById<SwitchCompat>(R.id.switchCard).performClick()
        assertEquals(false, status[4])
        assertEquals(2, changes)
        // Row 2 now holds card 1, and the test expects that row's switch to be hidden.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<SwitchCompat>(R.id.switchCard).visibility)
    }

    @Test
    fun cardListMovesAmongItsFirstThree() {
        val cards = mutableListOf(1, 2, 3, 4)
        var changes = 0
        val adapter = DailyCardAdapter(cards, object : DailyCardAdapter.Callback { override fun onChanged() { changes++ } })
        val list = shown(adapter)
        val drag = adapter as e_2<RecyclerView.ViewHolder>
        val range = drag.e(list.findViewHolderForAdapterPosition(0)!!, 0)
        assertEquals(0 to 2, range.start to range.end)
        // With no leading row, rows are indexes. Moving 0 to 2 puts card 1 behind cards 2 and 3.
        // The reported range covers only the first three rows, so card 4 stays last.
        drag.a(0, 2)
        drag.a(0, 2, true)
        assertEquals(listOf(2, 3, 1, 4), cards)
        assertEquals(1, changes)
    }
}
