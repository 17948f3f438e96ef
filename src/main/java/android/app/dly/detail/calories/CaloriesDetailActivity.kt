/*
 * Shows the weekly calorie list, loaded in pages on a background thread and appended as the user
 * scrolls. Each page starts after the last week already shown, and a page with no weeks ends the
 * paging. Subclasses supply the step data through getTimeSpan and getCalorieSeries and can change
 * what back does.
 */
package android.app.dly.detail.calories

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.data.model.WeekCaloriesInfo
import app.workout.WorkoutRepository
import calories.CaloriesDetailProvider
import dradavia.femalefitness.womenworkout.loseweight.R
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * The calories burnt week by week, the latest first: each day's calories from workouts (workout.db) and from
 * steps (getCalorieSeries), with the picked day's share of each. The app's screen (MyCaloriesDetailActivity)
 * reads the steps; this one has none. With none of either, the workout pages' empty view; back (the title bar's
 * arrow too) goes through [backToMain].
 */
open class CaloriesDetailActivity : AppCompatActivity() {
    lateinit var adapter: CaloriesWeekAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calories_detail)
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(this)
        // Starts empty; the first page comes from loadWeeks(null).
        adapter = CaloriesWeekAdapter(mutableListOf())
        list.adapter = adapter
        adapter.emptyView = layoutInflater.inflate(R.layout.layout_workout_recent_empty_view, list, false).apply {
            // The empty view's button only closes this screen.
            findViewById<View>(R.id.btnStartFirstWorkout).setOnClickListener { finish() }
        }
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { backToMain() }
        // Each further page continues from the last week already in the adapter.
        adapter.setOnLoadMoreListener({ loadWeeks(adapter.data.lastOrNull()) }, list)
        loadWeeks(null)
    }

    /** The weeks after the given one (the latest first when null), a page at a time; none left ends the paging. */
    private fun loadWeeks(after: WeekCaloriesInfo?) {
        // The provider is built on the main thread and handed to the background query.
        val provider = CaloriesDetailProvider(this)
        doAsync {
            // Reads at most PAGE weeks away from the main thread; the adapter is only changed in
            // uiThread.
            val weeks = WorkoutRepository.getWeekCalories(after, PAGE, provider)
            uiThread {
                if (weeks.isEmpty()) {
                    // true makes the adapter stop asking for more pages.
                    adapter.loadMoreEnd(true)
                } else {
                    adapter.addData(weeks)
                    adapter.loadMoreComplete()
                }
            }
        }
    }

    /** When the first step was counted; 0 or less when there are no steps. */
    open fun getTimeSpan(): Long = 0L

    /** The calories burnt by steps each day from startTime to endTime. */
    open fun getCalorieSeries(startTime: Long, endTime: Long): List<Float> = List(7) { 0f }

    open fun backToMain() = finish()

    override fun onBackPressed() = backToMain()

    companion object {
        // The number of weeks fetched per page.
        const val PAGE = 5
    }
}
