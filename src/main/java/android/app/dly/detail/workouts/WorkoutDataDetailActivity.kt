/*
 * Hosts the three history pages in a tabbed pager. It also provides the hooks that those pages and
 * their adapters call back on: the row adapters, titles, icons, taps, deletions and back. The base
 * versions return empty values or do nothing.
 */
package android.app.dly.detail.workouts

import android.app.dly.detail.workouts.adapter.HistoryMultiAdapter
import android.app.dly.detail.workouts.adapter.RecentAdapter
import android.app.dly.view.WorkoutsViewPager
import android.os.Bundle
import androidx.room.data.model.RecentWorkout
import com.google.android.material.tabs.TabLayout
import com.zaldadex.daily.detail.workouts.WorkoutDetailPagerAdapter
import com.zaldadex.workout.base.WorkoutSupportActivity
import dradavia.femalefitness.womenworkout.loseweight.R
import workout.list.ListItem
import workout.list.ListValue

/**
 * The saved workouts in three pages: the weeks' summary, the history with its calendar, and the recent
 * workouts. The app's screen (MyWorkoutDataDetailActivity) gives the rows their titles and icons and
 * opens a tapped workout; this one leaves them plain.
 */
open class WorkoutDataDetailActivity : WorkoutSupportActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_workout_data_detail)
        // initView runs after setContentView, because it looks up the pager and tabs in that
        // layout.
        initView()
    }

    open fun initView() {
        val viewPager = findViewById<WorkoutsViewPager>(R.id.viewPager)
        viewPager.adapter = WorkoutDetailPagerAdapter(
            supportFragmentManager,
            arrayOf(getString(R.string.history_tab_summary), getString(R.string.history_tab_history),
                getString(R.string.history_tab_recent))
        )
        // A limit of 2 keeps all three pages alive while the user switches tabs.
        viewPager.offscreenPageLimit = 2
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(viewPager)
    }

    /**
     * Subclasses can return their own adapter subclasses here.
     */
    open fun createHistoryAdapter(list: List<ListItem>): HistoryMultiAdapter = HistoryMultiAdapter(list)

    open fun createRecentAdapter(list: List<RecentWorkout>): RecentAdapter = RecentAdapter(list)

    /**
     * An empty icon by default.
     */
    open fun getWorkoutIcon(id: Long): ListValue = ListValue("")

    /**
     * Rows get empty titles unless a subclass overrides this.
     */
    open fun getWorkoutTitle(id: Long, type: Int, hasDownArrow: Boolean): String = ""

    /**
     * The base version ignores taps.
     */
    open fun onWorkoutItemClick(id: Long, action: Int, exercise: Boolean) {}

    /** A tapped workout of the history (exercise false) or of the recent page (true). */
    fun showWorkoutDetail(id: Long, day: Int, exercise: Boolean) = onWorkoutItemClick(id, day, exercise)

    /** Whether the screen refreshed its lists itself after a deletion; else the page does. */
    open fun onListItemDeleted(adapter: HistoryMultiAdapter): Boolean = false

    /**
     * An alias of onListItemDeleted.
     */
    fun isAdapterHandled(adapter: HistoryMultiAdapter): Boolean = onListItemDeleted(adapter)

    /**
     * The base version only closes the screen.
     */
    open fun backToMain() = finish()

    /** The close button of a detail page (the other version's pages: app.history.AdSlot, WorkoutDetailFragment). */
    fun closeDetail() = backToMain()
}
