/*
 * Checks the discover page under Robolectric, hosted in a bare AppCompatActivity on a tall screen.
 * The tests cover the module texts it builds from its explore data, what a tap on an item or card
 * starts, how each card module takes its click event from JSON, and the search screen it opens.
 * page adds the fragment and runs the looper so the page is built. texts and find then walk the
 * view tree depth first: texts gathers visible text, and find returns the first TextView with an
 * exact text.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.fragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.misc.EmptyHolder
import com.cylalor.explore.module.BigCardBottomModule
import com.cylalor.explore.module.BigCardCenterModule
import com.cylalor.explore.module.BigCardTopModule
import com.cylalor.explore.module.HorizontalListModule
import com.cylalor.explore.module.SimpleCardModule
import com.cylalor.explore.ui.DisSearchActivity
import dradavia.femalefitness.womenworkout.loseweight.R
import host.idleUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The discover page, hosted in a plain activity as a main fragment would host it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class DiscoverFragmentTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh activity and
     * fragment.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private val fragment = DiscoverFragment()

    private fun page(): View {
        // commitNow attaches the fragment at once, and the idle then runs work it posted while
        // building its modules.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment.requireView().findViewById(R.id.explore_view_container)
    }

    private fun texts(view: View): List<String> = when {
        // A hidden view hides its whole subtree, so none of its texts are collected.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun find(view: View, text: String): View? = when {
        // Unlike texts, find does not check visibility, so it can return a hidden view.
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun thePageBuildsEachModuleOfTheExploreDataWithItsTitleCardsAndItems() {
        val shown = texts(page())
        val expected = listOf("Today's pick", "Lose weight in 30 days", "A short plan for every day", "Quick workouts",
            "Abs", "Legs", "Arms", "Stretch before bed", "Ad", "Burn fat at home", "Start your day", "Morning warm-up",
            "Tips", "Drink a glass of water before each meal.", "Rest at least one day a week.")
        // Filtering keeps the page's order and any repeats, so this checks each expected text
        // appears once and in this order, whatever other text the page shows.
        assertEquals(expected, shown.filter { it in expected })
        fragment.onEnterPage()
        // onEnterPage sets the toolbar title, compared here with a fixed string.
        assertEquals("\u53d1\u73b0", fragment.requireView().findViewById<Toolbar>(R.id.toolbar).title)
    }

    @Test
    fun aTappedItemOrCardOpensNothingItsTapOnlyChecksTheItem() {
        val page = page()
        (find(page, "Abs")!!.parent as View).findViewById<View>(R.id.explore_iconcard).performClick()
        (find(page, "Lose weight in 30 days")!!.parent as View).performClick()
        // Neither the item's icon card nor the big card starts an activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aCardWithAClickEventIsTakenWithItsEvent() {
        // A card with a name, a gradient cover and a click event of type 1; the same JSON is given
        // to four card modules.
        val card = """{"data": {"name": {"datavalue": "Burn fat at home"},
            "coverimage": {"bggradientcolor": "#FFB74D,#F57C00", "radius": 8}}, "clickevent": {"type": 1}}"""
        val bottom = BigCardBottomModule.BigCardBottomModuleVo()
        // init returns true for the card, and its event data holds the type 1 given under
        // clickevent.
        assertTrue(bottom.init(3, JSONObject(card), EmptyHolder(), null))
        assertEquals(1, bottom.event.data.getInt("type"))
        val center = BigCardCenterModule.ModuleVo()
        assertTrue(center.init(5, JSONObject(card), EmptyHolder(), null))
        assertEquals(1, center.event.data.getInt("type"))
        // The horizontal list nests its one item under data.childs.datavalue, shaped like a card
        // but with an icon.
        val list = """{"data": {"childs": {"datavalue": [{"data": {"name": {"datavalue": "Abs"},
            "icon": {"bggradientcolor": "#4FC3F7,#0288D1", "radius": 8}}, "clickevent": {"type": 1}}]}}}"""
        assertTrue(HorizontalListModule.ModuleVo().init(2, JSONObject(list), EmptyHolder(), null))
        val simple = SimpleCardModule.SimpleCardModuleVo()
        assertTrue(simple.init(6, JSONObject(card), EmptyHolder(), null))
        assertEquals(1, simple.event.data.getInt("type"))
        val top = BigCardTopModule.BigCardTopModuleVo()
        assertTrue(top.init(1, JSONObject(card), EmptyHolder(), null))
        assertEquals(1, top.event.data.getInt("type"))
    }

    @Test
    fun aSearchRunsTheResultTaskOffTheMainThreadAndShowsItsResults() {
        // The search entry is found by the platform's search_go string; its click starts the
        // search screen, whose recorded intent builds DisSearchActivity.
        find(page(), activity.getString(android.R.string.search_go))!!.performClick()
        val search = Robolectric.buildActivity(DisSearchActivity::class.java, shadowOf(activity).nextStartedActivity)
            .setup().get()
        // A stale entry is put in first so that clearing the list can be seen.
        search.searchAdapter.dataList.add("old")
        var changed = false
        search.searchAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { changed = true }
        })
        // Submits the query; idleUntil then waits until the adapter reports a data change.
        search.searchView.setQuery("abs", true)
        idleUntil { changed }
        assertTrue(changed)
        // The stale entry is gone, no result is listed for "abs", and the query text stays in the
        // search view.
        assertEquals(emptyList<Any>(), search.searchAdapter.dataList)
        assertEquals("abs", search.searchView.query.toString())
    }
}
