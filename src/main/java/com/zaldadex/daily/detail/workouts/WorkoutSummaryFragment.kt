/*
 * Lists weekly workout summaries, starting from getAllWorkoutInfoOrderByDay and adding older weeks
 * through queryWeeksBefore as the user scrolls to the end. dataList and adapter are both lazy, and
 * the adapter wraps that same list instance. A "daily_summary_refresh" event clears and refills
 * the shared list and then rebinds it. When there is no data, an empty view titled with the
 * current month is shown.
 */
package com.zaldadex.daily.detail.workouts

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.zaldadex.daily.R
import android.app.dly.detail.workouts.adapter.SummaryAdapter
import androidx.room.data.model.WeekWorkoutsInfo
import com.zaldadex.daily.utils.queryWeeksBefore
import com.zaldadex.daily.utils.toMonthTitle
import com.zaldadex.workout.base.WorkoutSupportFragment
import com.zaldadex.workout.data.db.DailyWorkoutDb

import kotlinx.android.synthetic.main.fragment_workout_summary.view.*
import kotlinx.android.synthetic.main.layout_workout_summary_empty_view.view.*

import org.jetbrains.anko.doAsync

class WorkoutSummaryFragment : WorkoutSupportFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_workout_summary

    /**
     * The query runs on whichever thread first reads this property; here that is initView.
     */
    val dataList: MutableList<WeekWorkoutsInfo> by lazy {
        DailyWorkoutDb.get().workoutDataDao().getAllWorkoutInfoOrderByDay().toMutableList()
    }

    /**
     * Wraps the same dataList instance, so changes to one are seen by the other.
     */
    val adapter: SummaryAdapter by lazy {
        SummaryAdapter(dataList)
    }

    override fun initView() {
        rootView.recyclerView?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(mActivity)

            // Paging is turned on only when the first load has 5 or more weeks. With 3 weeks, no
            // load-more listener is attached.
            if (dataList.size >= 5) {
                adapter.setEnableLoadMore(true)
                adapter.setOnLoadMoreListener({ loadMoreData() }, recyclerView)
            }

            recyclerView.adapter = adapter

            val emptyView = layoutInflater.inflate(
                R.layout.layout_workout_summary_empty_view,
                rootView.recyclerView as ViewGroup,
                false
            )

            emptyView.findViewById<TextView>(R.id.tvMonthTitle).text =
                System.currentTimeMillis().toMonthTitle()
            adapter.emptyView = emptyView

            emptyView.btnStartFirstWorkout.setOnClickListener {
                // 开始一个 workout 的训练
                mActivity.finish()
            }
        }
    }

    override fun getEvents(): Array<String> = arrayOf("daily_summary_refresh")

    override fun onEvent(event: String, vararg args: Any) {
        if (event == "daily_summary_refresh") {
            doAsync {
                val list = DailyWorkoutDb.get().workoutDataDao().getAllWorkoutInfoOrderByDay()
                mActivity.runOnUiThread {
                    // Refills the shared list in place on the UI thread, where the adapter reads
                    // it.
                    dataList.clear()
                    dataList.addAll(list)
                    adapter.setNewData(dataList)
                }
            }
        }
    }

    private fun loadMoreData() {
        // next page: up to 5 weeks before the last loaded one
        val temps = queryWeeksBefore(dataList[dataList.size - 1], 5)
        if (temps.size > 0) {
            adapter.addData(temps)
            // Marks this page finished so the next scroll to the end can load another page.
            adapter.loadMoreComplete()
        } else {
            // An empty result stops further load-more calls.
            adapter.loadMoreEnd(true)
        }
    }
}
