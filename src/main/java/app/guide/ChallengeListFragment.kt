/*
 * Shows the sorted challenge list in a RecyclerView and loads five workouts by fixed id in a
 * coroutine on the main thread. Once loading finishes, loadData stores the number of non-null
 * workouts and calls refreshChallengeList. setUserVisibleHint reports that count to
 * AnalyticsTracker when the fragment is hidden. If loading has not finished at that point, the
 * report is deferred through needsReload and sent by loadData instead. refreshChallengeList
 * attaches the layout manager, adapter and click listener the first time it runs. On later runs it
 * only updates the adapter's data.
 */
package app.guide

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.data.model.Workout
import app.support.AnalyticsTracker
import app.support.ListSorter
import app.ui.BaseFragment
import app.workout.WorkoutRepository
import com.zaldadex.workout_challenge_helper.model.ChallengeInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.adapter.ChallengeListAdapter
import java.util.Locale
import kotlin.coroutines.CoroutineContext

class ChallengeListFragment : BaseFragment(), CoroutineScope {

    /**
     * MainScope runs on Dispatchers.Main with a supervisor job, so loadData's coroutine can touch
     * views and fields without switching threads.
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private lateinit var recyclerView: RecyclerView
    /**
     * The adapter is built on first use from this fragment's challengeList and workouts, and
     * requireActivity throws if the fragment is detached at that moment.
     */
    private val adapter: ChallengeListAdapter by lazy {
        ChallengeListAdapter(requireActivity(), challengeList, workouts)
    }
    /**
     * A value of -1 means the workouts have not been counted yet, and setUserVisibleHint checks
     * for it before reporting.
     */
    private var workoutCount: Int = -1
    /**
     * An insertion-ordered map, so the entries stay in the order 600001 through 600005.
     */
    private val workouts = linkedMapOf<Long, Workout>()
    /**
     * Set when the fragment was hidden before the count existed; loadData clears it after the
     * deferred report, so the count is sent once.
     */
    private var needsReload = false

    override fun onViewCreated() {
        recyclerView = requireView().findViewById(R.id.recycler_view)
    }

    /**
     * The list is filled from ListSorter on first access; activity!! throws if the fragment is not
     * attached then.
     */
    private val challengeList: ArrayList<ChallengeInfo> by lazy {
        if (!isAdded) {
            ArrayList<ChallengeInfo>()
        }
        ListSorter.sorted(activity!!)
    }

    override fun initTitle() {
        super.initTitle()
        val title = getString(R.string.workout_challenge)
        setTitle(title.uppercase(Locale.getDefault()))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1000
            && resultCode == 10001
        ) {
            // The result can arrive after the fragment was detached; returning early keeps
            // activity!! from throwing.
            if (!isAdded) {
                return
            }
            // 刷新list
            challengeList.clear()
            challengeList.addAll(ListSorter.sorted(activity!!))
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.adapter = adapter
        }
    }

    override fun onDestroyView() {
        // cancelChildren stops a pending load but leaves the scope active, so a recreated view can
        // launch again.
        coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    override fun setUserVisibleHint(visible: Boolean) {
        VisibilityHelper.notifyVisibility(visible)
        // Only the change to hidden triggers the report, and only while the fragment is attached.
        if (isAdded && !visible) {
            // report the count now, or once the workouts have been loaded
            if (workoutCount == -1) {
                needsReload = true
            } else {
                AnalyticsTracker.track(
                    activity!!,
                    AnalyticsTracker.EVENT_WORKOUT_COUNT,
                    workoutCount.toString()
                )
            }
        }
    }

    override fun loadData() {
        // The five lookups run in sequence; an exception from any of them skips the count, the
        // report and the refresh, leaving workoutCount unchanged.
        launch {
            try {
                workouts[600001L] =
                    WorkoutRepository.getWorkout(600001L)
                workouts[600002L] =
                    WorkoutRepository.getWorkout(600002L)
                workouts[600003L] =
                    WorkoutRepository.getWorkout(600003L)
                workouts[600004L] =
                    WorkoutRepository.getWorkout(600004L)
                workouts[600005L] =
                    WorkoutRepository.getWorkout(600005L)

                // Example: if two of the five ids give null, workoutCount becomes 3.
                val filtered = workouts.filter { (_, u) -> u != null }
                workoutCount = filtered.size

                if (needsReload) {
                    needsReload = false
                    AnalyticsTracker.track(
                        activity!!,
                        AnalyticsTracker.EVENT_WORKOUT_COUNT,
                        workoutCount.toString()
                    )
                }

                refreshChallengeList(this@ChallengeListFragment)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // launch dispatches to the main queue and returns at once, so super.loadData runs before
        // the workouts are in place.
        super.loadData()
    }

    companion object {
        private const val initialIndex = 0

        /**
         * This takes the fragment explicitly because it sits in the companion object and has no
         * instance of its own.
         */
        fun refreshChallengeList(f: ChallengeListFragment) {
            if (!f.isAdded) {
                return
            }
            // A null layout manager marks the first call, which skips straight to the full setup
            // below.
            if (f.recyclerView.layoutManager != null) {
                val sorted = ListSorter.sorted(f.activity!!)
                // List equality compares the elements in order; if the order changed, the contents
                // are replaced and the full setup below runs again.
                if (f.challengeList != sorted) {
                    f.challengeList.clear()
                    f.challengeList.addAll(sorted)
                } else {
                    //refresh the challenge
                    f.adapter.workouts = f.workouts
                    f.adapter.notifyDataSetChanged()
                    return
                }
            }
            f.recyclerView.layoutManager = LinearLayoutManager(f.activity)
            f.recyclerView.adapter = f.adapter
            // The click listener is set again on every full setup, with this fragment passed in.
            f.adapter.setOnItemClickListener(ChallengeItemClickListener(f))
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_challenge_list
}
