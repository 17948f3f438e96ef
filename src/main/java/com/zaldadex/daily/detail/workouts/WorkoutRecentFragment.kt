/*
 * Shows up to 10 of the most recent workouts from the database as a list, querying off the main
 * thread and binding the result on the UI thread. Tapping a row asks the host activity to open
 * that workout's detail. Long-pressing opens a delete popup; confirming deletes the record and
 * rebinds the list without that row. A "daily_history_refresh" event reruns the same query. Both
 * dataList and adapter are lateinit and are set only by the first load, so the click, long-click
 * and refresh handlers need that load to have finished.
 */
package com.zaldadex.daily.detail.workouts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.daily.R
import android.app.dly.detail.workouts.WorkoutDataDetailActivity
import android.app.dly.detail.workouts.adapter.RecentAdapter
import androidx.room.data.model.RecentWorkout
import com.zaldadex.daily.view.DeletePop
import com.zaldadex.workout.base.WorkoutSupportFragment
import com.zaldadex.workout.data.db.DailyWorkoutDb

import kotlinx.android.synthetic.main.fragment_workout_recent.view.*
import kotlinx.android.synthetic.main.layout_workout_recent_empty_view.view.*

import org.jetbrains.anko.doAsync

class WorkoutRecentFragment : WorkoutSupportFragment(),
    BaseQuickAdapter.OnItemLongClickListener,
    BaseQuickAdapter.OnItemClickListener {
    /**
     * Each load or delete replaces this list with a new one rather than changing it in place.
     */
    private lateinit var dataList: List<RecentWorkout>

    private lateinit var adapter: RecentAdapter

    override fun getLayoutId(): Int = R.layout.fragment_workout_recent

    override fun initView() {
        rootView.recyclerView?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(mActivity)
            // The Room query runs in the background, and only the adapter work is posted back to
            // the UI thread.
            doAsync {
                dataList = DailyWorkoutDb.get().workoutDataDao().queryRecentWorkout(10)
                mActivity.runOnUiThread {
                    // The screen makes the adapter, as it does the history page's (AdapterFactory).
                    adapter = ((mActivity as? WorkoutDataDetailActivity)?.createRecentAdapter(dataList)
                        ?: RecentAdapter(dataList)).apply {
                        setOnItemClickListener(this@WorkoutRecentFragment)
                        setOnItemLongClickListener(this@WorkoutRecentFragment)
                    }
                    recyclerView.adapter = adapter
                    // Must run after the adapter is assigned, because it sets adapter.emptyView.
                    setupEmptyView()
                }
            }
        }
    }

    private fun setupEmptyView() {
        // The RecyclerView is passed as the parent only to size the layout params, and
        // attachToRoot is false. The adapter shows this view when the list is empty.
        val view =
            LayoutInflater.from(mActivity).inflate(
                R.layout.layout_workout_recent_empty_view,
                rootView.recyclerView as ViewGroup, false
            )
        adapter.emptyView = view
        view.btnStartFirstWorkout.setOnClickListener {
            // 开始一个 workout 的训练
            mActivity.finish()
        }
    }

    /**
     * Subscribes to the refresh event that onEvent handles.
     */
    override fun getEvents(): Array<String> = arrayOf("daily_history_refresh")

    override fun onEvent(event: String, vararg args: Any) {
        if (event == "daily_history_refresh") {
            // 刷新历史训练数据
            doAsync {
                dataList = DailyWorkoutDb.get().workoutDataDao().queryRecentWorkout(10)
                mActivity.runOnUiThread {
                    // Replaces the adapter's whole data set with the fresh query result.
                    adapter.setNewData(dataList)
                }
            }
        }
    }

    override fun onItemLongClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View,
        position: Int
    ): Boolean {
        // A null item, for a position outside the data, still returns true, so the long press is
        // consumed and nothing happens.
        val item = this.adapter.getItem(position) ?: return true
        // Dims the row while the popup is open; its delete and its cancel restore it.
        view.alpha = 0.5f
        DeletePop(activity!!)
            .show(view, object : DeletePop.DeleteCallback {
                override fun onCancel() {
                    view.alpha = 1f
                }

                override fun onDelete() {
                    view.alpha = 1f
                    this@WorkoutRecentFragment.doAsync {
                        DailyWorkoutDb.get().workoutDataDao()
                            .deleteWorkoutData(listOf(item.workoutId))

                        // Copies the list and drops the row at the position that was long-pressed.
                        // For example, position 2 of 5 rows leaves 4 rows.
                        dataList = dataList.toMutableList().apply {
                            removeAt(position)
                        }
                        mActivity.runOnUiThread {
                            this@WorkoutRecentFragment.adapter.setNewData(dataList)
                        }
                    }
                }
            })
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = this.adapter.getItem(position) ?: return
        val host = mActivity
        // Only a WorkoutDataDetailActivity host opens a detail; any other host ignores the tap.
        if (host is WorkoutDataDetailActivity) {
            host.showWorkoutDetail(item.workoutId, item.day, true)
        }
    }

}
