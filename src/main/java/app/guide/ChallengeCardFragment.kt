/*
 * Shows one challenge as a card: its title, tip and colours come from a ChallengeInfo, and below
 * them is a paged list of that challenge's non-deleted workout records, longest exercise time
 * first. initData starts the first load. onResume reloads from page 0 when the repository's last
 * update time has changed since that load. The adapter's load-more callback fetches the next page.
 * All three paths end in loadData, which shares pageIndex, items, maxExerciseTime and
 * lastUpdateTime with them. The coroutines run in a MainScope, which onDestroy cancels, and
 * openChallenge hands off to ChallengeActivity.
 */
package app.guide

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.data.db.WorkoutDao
import androidx.room.data.model.Workout
import app.ads.InterstitialAdManager
import app.support.AnalyticsTracker
import base.BaseFragment
import challenge.ChallengeCardItem
import challenge.ChallengeCardItemRow
import challenge.FirstChallengeCardItem
import app.timeutil.DateUtils.Companion.isTimerBased
import com.zaldadex.workout_challenge_helper.activity.ChallengeActivity
import com.zaldadex.workout_challenge_helper.model.ChallengeInfo
import com.google.gson.internal.c_2
import features.FeatureFlags
import time.TimeFormatter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import labels.exerciseName
import logging.AppLogger
import workoutstore.WorkoutStore as WorkoutRepository
import app.strings.StringDecoder
import branodor.WeightHistory as TimeUtils
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ChallengeCardActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.adapter.ChallengeCardListAdapter
import unnamed.OptionClickListener

class ChallengeCardFragment : BaseFragment(), CoroutineScope {

    companion object {
        /**
         * Stores the id in the arguments under a decoded key. challengeIdLazy reads it back with
         * the same decode call, so the two calls must stay identical, or every lookup falls back
         * to 0.
         */
        fun newInstance(challengeId: Long): ChallengeCardFragment {
            val fragment = ChallengeCardFragment()
            val args = Bundle()
            args.putLong(StringDecoder.decode("", ""), challengeId)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var btnList: TextView
    private lateinit var titleView: TextView
    private lateinit var tipView: TextView
    private lateinit var titleBgView: View
    private lateinit var rootLayout: View
    private lateinit var recyclerView: RecyclerView
    private var adapter: ChallengeCardListAdapter? = null
    /**
     * The exercise time of the workout returned by getWorkout, passed to every list item alongside
     * that item's own time. While it is 0, loadData adds no items at all.
     */
    private var maxExerciseTime = 0
    /**
     * Zero-based page number: the query offset is pageIndex * 20, so page 2 starts at record 40.
     */
    private var pageIndex = 0
    /**
     * Snapshot taken after loading page 0. onResume compares it with the repository's current
     * value to decide whether to rebuild the list.
     */
    private var lastUpdateTime = 0L

    /**
     * initData sets this to true, and onResume sets it to false, so the first onResume after
     * initData does not reload data that was just requested.
     */
    private var firstLoad = true

    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val challengeIdLazy by lazy {
        arguments?.getLong(StringDecoder.decode("", "")) ?: 0L
    }

    /**
     * Built once per fragment. The activity!! throws if this is first read before the fragment is
     * attached.
     */
    private val challengeInfoLazy: ChallengeInfo by lazy {
        c_2.a(activity!!, getChallengeId())
    }

    private val items = mutableListOf<ChallengeCardItem>()

    override fun getLayoutId(): Int = R.layout.layout_challenge_large_card

    /**
     * Logs the show event only when the page becomes visible while attached, so hidden or detached
     * pages are not counted.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isAdded) {
            AnalyticsTracker.logEvent(
                activity!!,
                AnalyticsTracker.EVENT_CHALLENGE_SHOW,
                getChallengeId().exerciseName()
            )

        }
    }

    /**
     * Clearing items first makes loadData treat the next record it adds as the first card item.
     */
    override fun initData() {
        firstLoad = true
        items.clear()
        launch { loadData() }
    }

    /**
     * Views are bound every time. Colours, texts and the background from ChallengeInfo are applied
     * only while the fragment is attached.
     */
    override fun onViewCreated() {
        btnList = requireView().findViewById<TextView>(R.id.tv_btn_list)
        titleView = requireView().findViewById(R.id.tv_title)
        tipView = requireView().findViewById(R.id.tv_tip)
        titleBgView = requireView().findViewById<View>(R.id.view_title_bg)
        rootLayout = requireView().findViewById(R.id.ly_root)
        recyclerView = requireView().findViewById(R.id.recycler_view)

        val challengeInfo = getChallengeInfo()

        if (isAdded) {
            rootLayout.setBackgroundResource(challengeInfo.cardBg)

            titleView.text = challengeInfo.exerciseName
            tipView.text = challengeInfo.exerciseInfo

            btnList.setTextColor(challengeInfo.primaryDarkColor)
        }
        titleBgView.visibility =
            if (AppLogger.isEnabled(FeatureFlags.CHALLENGE_TITLE_BG)) View.VISIBLE else View.GONE
        btnList.setOnClickListener {
            if (!isAdded) return@setOnClickListener
        }
    }

    private fun getChallengeId(): Long {
        return challengeIdLazy
    }

    private fun getChallengeInfo(): ChallengeInfo {
        return challengeInfoLazy
    }

    /** Whether the card is on its screen, so that its challenge can be opened (OptionClickListener's last case). */
    fun isReady(): Boolean = isAdded

    /**
     * An interstitial ad is requested only when the stored last ad time falls on a different day
     * from now. The challenge screen is then started with the id. The analytics label joins the
     * exercise name, lastUpdateTime and maxExerciseTime with decoded separators.
     */
    fun openChallenge() {
        if (!isAdded) return

        val currentTime = System.currentTimeMillis()
        if (!TimeUtils.isSameDay(currentTime, AppSp.challengeLastShowAdTime)) {
            // 加载广告
            InterstitialAdManager.getInstance().loadAd(activity)
        }

        val hostActivity = activity!!
        val intent = Intent(hostActivity, ChallengeActivity::class.java)
        intent.putExtra("ARG_CHALLENGE_ID", getChallengeId())
        hostActivity.startActivity(intent)

        // Keeps the host card activity aware of which challenge was opened last.
        if (activity is ChallengeCardActivity) {
            (activity as ChallengeCardActivity).challengeId = getChallengeId()
        }

        AnalyticsTracker.logEvent(
            activity!!,
            AnalyticsTracker.EVENT_CHALLENGE_OPEN,
            getChallengeId().exerciseName() + StringDecoder.decode("", "") + lastUpdateTime + StringDecoder.decode("", "") + maxExerciseTime
        )
    }

    /**
     * Cancelling the scope stops pending loads before the fragment goes away, so they do not touch
     * its views afterwards.
     */
    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }

    override fun onResume() {
        if (!firstLoad) {
            launch {
                try {
                    val lastUpdateTime = WorkoutRepository.getLastUpdateTime(getChallengeId())
                    // Only a changed timestamp triggers a rebuild. Resetting pageIndex and items
                    // makes loadData take its page-0 path, which also creates a new adapter.
                    if (lastUpdateTime != this@ChallengeCardFragment.lastUpdateTime) {
                        pageIndex = 0
                        items.clear()
                        loadData()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        firstLoad = false
        super.onResume()
    }

    /**
     * Runs on the main dispatcher, so it can update views directly. Pages other than 0 only append
     * to items and update the adapter's load-more state.
     */
    private suspend fun loadData() {
        // Used only to choose between time formatting and plain numbers.
        val info = c_2.a(activity!!, getChallengeId())
        val challengeId = getChallengeId()
        // The page number is copied before the lock, so the query uses the page that was current
        // when loading began.
        val page = pageIndex
        // One page of 20 non-deleted records for this challenge, longest exercise time first
        val data = synchronized(WorkoutRepository) {
            val session = WorkoutRepository.daoSession
            if (session == null) {
                ArrayList<Workout>()
            } else {
                try {
                    session.workoutDao.queryBuilder()
                        .where(WorkoutDao.Properties.IsDeleted.eq(false))
                        .where(WorkoutDao.Properties.WorkoutId.eq(challengeId))
                        .orderDesc(WorkoutDao.Properties.ExerciseTime)
                        .limit(20)
                        .offset(page * 20)
                        .list() as List<Workout>
                } catch (e: Exception) {
                    e.printStackTrace()
                    ArrayList<Workout>()
                }
            }
        }

        // The scale value is read once per rebuild, and later pages reuse it.
        if (pageIndex == 0) {
            val workout = WorkoutRepository.getWorkout(getChallengeId())
            maxExerciseTime = workout?.exerciseTime ?: 0
        }

        // When the scale is 0, no rows are added and the adapter's load-more state is left
        // unchanged.
        if (maxExerciseTime != 0) {
            if (data.isNotEmpty()) {
                for (workout in data) {
                    workout?.let {
                        // items is emptied only on a rebuild, so only the first record of page 0
                        // becomes a FirstChallengeCardItem. For a timer-based type, a time of 90
                        // is shown through formatSeconds(90); for other types it is shown as "90".
                        if (items.size == 0) {
                            items.add(
                                FirstChallengeCardItem(
                                    workout.exerciseTime,
                                    maxExerciseTime,
                                    if (isTimerBased(info.type)) TimeFormatter.formatSeconds(
                                        workout.exerciseTime
                                    ) else workout.exerciseTime.toString(),
                                    workout.startTime
                                )
                            )
                        } else {
                            items.add(
                                ChallengeCardItemRow(
                                    workout.exerciseTime,
                                    maxExerciseTime,
                                    if (isTimerBased(info.type)) TimeFormatter.formatSeconds(
                                        workout.exerciseTime
                                    ) else workout.exerciseTime.toString(),
                                    workout.startTime
                                )
                            )
                        }
                    }
                }

                // A non-empty page lets the adapter ask for more. An empty page ends paging, with
                // true passed to loadMoreEnd.
                adapter?.loadMoreComplete()
            } else {
                adapter?.loadMoreEnd(true)
            }
        }

        // On page 0 the list is wired up from scratch: a layout manager, an adapter over the
        // shared items list and an empty view.
        if (pageIndex == 0) {
            lastUpdateTime = WorkoutRepository.getLastUpdateTime(getChallengeId())

            if (isAdded) {

                // The list button is hidden while the challenge has no records.
                btnList.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE

                recyclerView.layoutManager = LinearLayoutManager(requireContext())

                adapter = ChallengeCardListAdapter(items)
                // Paging is turned on only when the first page came back full. With 20 items a
                // next page is requested on scroll; with 19 there is nothing further to fetch.
                if (items.size >= 20) {
                    adapter?.setEnableLoadMore(true)
                    adapter?.setOnLoadMoreListener({
                        loadMore()
                    }, recyclerView)
                }
                recyclerView.adapter = adapter

                // 空状态提示信息
                var emptyView: View? = null

                // The empty view is inflated without a parent and handed to the adapter. Its extra
                // link is shown only for the one challenge id checked below.
                if (isAdded) {
                    emptyView = LayoutInflater.from(activity)
                        .inflate(R.layout.layout_challenge_card_list_empt_view, null)
                    val tvTip = emptyView.findViewById<TextView>(R.id.tv_tip_challenge)
                    val btnOpen = emptyView.findViewById<TextView>(R.id.tv_btn_challenge_first)
                    val tvFind = emptyView.findViewById<TextView>(R.id.tv_how_to_find)
                    if (getChallengeId() == 600005L) {
                        tvFind.visibility = View.VISIBLE
                    } else {
                        tvFind.visibility = View.GONE
                    }
                    tvTip.text = getChallengeInfo().challengeEntranceTip
                    btnOpen.setTextColor(getChallengeInfo().primaryDarkColor)
                    // The button that starts the first challenge passes this fragment to
                    // OptionClickListener.
                    btnOpen.setOnClickListener(OptionClickListener(this@ChallengeCardFragment, 2))
                    tvFind.setOnClickListener {
                    }
                }


                if (emptyView != null) {
                    adapter?.setEmptyView(emptyView)
                }
            }
        }
    }

    /**
     * A detached fragment loads nothing. Otherwise the page number is advanced before loadData
     * runs, and exceptions are only printed.
     */
    private fun loadMore() {
        launch {
            try {
                if (!isAdded) return@launch
                pageIndex += 1
                loadData()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
