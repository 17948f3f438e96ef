/*
 * Shows a paged list of weekly step totals grouped by month, under a header that holds a daily
 * step card and an empty-state view. setupViews registers a local broadcast receiver, sets up the
 * RecyclerView and adapter, and attaches the header; onDestroy later unregisters that receiver.
 * loadWeekWorkouts builds the pages by walking backwards one week at a time and skipping weeks
 * without records. loadMore extends the list from the last entry of weekWorkouts. refreshWeeks and
 * the goal-change listener rebuild the data after steps or goals change.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import views.ViewInflater as IntentActions
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.property.a_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.data.model.WeekWorkoutsInfo
import androidx.room.data.model.WorkoutsInfo
import base.BaseActivity
import com.zaldadex.pedometer.model.StepInfo
import databinding.ActivityStepBinding
import app.timeutil.DateUtils
import integrity.IntegrityCheck as SignatureGuard
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import config.FeatureFlags as LanguageUtils
import listeners.RefreshStepsTask
import listeners.StepMenuItemClickListener
import app.support.StepManager as StepCounter
import app.support.GuidanceManager as StepSettings
import app.strings.StringDecoder as StringCodec
import tasks.BackgroundTasks
import integrity.IntegrityCheck as SignatureCheck
import views.RootViewFinder
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.SplashActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.adapter.StepDetailAdapter
import dradavia.femalefitness.womenworkout.loseweight.view.DailyStepView
import dradavia.femalefitness.womenworkout.loseweight.view.StepGoalDialog

class StepDetailActivity : BaseActivity() {
    /**
     * Builds the binding from the activity's root view; a missing recyclerView child throws
     * NullPointerException with that view's resource name appended to the message.
     */
    private val binding: ActivityStepBinding by a_2 { activity: ComponentActivity ->
        val rootView = RootViewFinder.findRootView("", "", activity, activity)
        val recyclerView = ViewBindings.findChildViewById<View>(rootView, R.id.recyclerView) as RecyclerView?
            ?: throw NullPointerException(
                StringCodec.decode("", "") + rootView.resources.getResourceName(R.id.recyclerView)
            )
        ActivityStepBinding(rootView as ConstraintLayout, recyclerView)
    }
    /**
     * First page: up to five non-empty weeks counting back from the start of today, computed on
     * first access during setupViews.
     */
    private val weekWorkouts by lazy { loadWeekWorkouts(null, 5) }
    /**
     * Built from weekWorkouts, so it must be created after that list.
     */
    private val adapter by lazy { StepDetailAdapter(weekWorkouts) }
    private var stepView: DailyStepView? = null
    var emptyView: View? = null
    /**
     * Non-null only between registration in setupViews and unregistration in onDestroy.
     */
    private var receiver: ActionReceiver? = null
    private var troubleShootingItem: MenuItem? = null

    override fun getLayoutId(): Int {
        // Opened through this action before the app was started: show the splash screen first
        if (intent != null && intent.action != null
            && IntentActions.of(this, StringCodec.decode("", "")) == intent.action
            && !SplashActivity.isStarted
        ) {
            val splashIntent = Intent(this, SplashActivity::class.java)
            splashIntent.action = IntentActions.of(this, StringCodec.decode("", ""))
            startActivity(splashIntent)
            // finish() only schedules closing, so this method still returns the layout id and the
            // caller goes on to inflate it.
            finish()
        }
        return R.layout.activity_step_detail
    }

    override fun setupViews() {
        receiver = ActionReceiver()
        val filter = IntentFilter(StringCodec.decode("", ""))
        // Must stay paired with the unregister call in onDestroy, or the receiver keeps a
        // reference to this activity after it is destroyed.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver!!, filter)
        // Integrity check: the slice of getSignature() must equal the expected bytes;
        // on even milliseconds only a prefix of random length is compared
        try {
            val signature = SignatureGuard.getSignature(this).substring(1692, 1723)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = SignatureGuard.random.nextInt(0, actual.size / 2)
                var matches = true
                for (i in 0..end) {
                    if (actual[i] != expected[i]) {
                        matches = false
                        break
                    }
                }
                if (!matches) {
                    SignatureGuard.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureGuard.fail()
        }
        try {
            val signature = SignatureCheck.getSignature(this).substring(1610, 1641)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = SignatureCheck.random.nextInt(0, actual.size / 2)
                var matches = true
                for (i in 0..end) {
                    if (actual[i] != expected[i]) {
                        matches = false
                        break
                    }
                }
                if (!matches) {
                    SignatureCheck.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureCheck.fail()
        }
        binding.rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Load-more is enabled only when the first page came back full; fewer than five weeks
        // means the walk already reached the earliest week.
        if (weekWorkouts.size >= 5) {
            adapter.setEnableLoadMore(true)
            adapter.setOnLoadMoreListener({
                loadMore()
            }, binding.rv)
        }
        binding.rv.adapter = adapter
        // One inflated layout holds both the empty-state view and the step card; both are looked
        // up before the layout is handed to the adapter as its header.
        val header = LayoutInflater.from(this).inflate(R.layout.layout_item_step, null)
        emptyView = header.findViewById(R.id.ly_empty)
        val monthTitle: TextView? = emptyView?.findViewById(R.id.tvMonthTitle)
        // Titles the empty-state view with the current month, formatted the same way as the month
        // labels in loadWeekWorkouts.
        monthTitle?.text = DateUtils.formatDateShortened(System.currentTimeMillis(), false, 1)
        updateEmptyView()
        stepView = header.findViewById(R.id.stepCardView)
        adapter.setHeaderView(header)
        // Result code 0 is Activity.RESULT_CANCELED unless it is set again later.
        setResult(0)
    }

    override fun setupToolbar() {
        setToolbarTitle(getString(R.string.daily_steps).uppercase(LanguageUtils.locale))
        showToolbar()
        toolbar?.inflateMenu(R.menu.step_detail)
        troubleShootingItem = toolbar?.menu?.findItem(R.id.action_trouble_shooting)
        // Re-evaluated in onResume so the item tracks setting changes made while the activity was
        // in the background.
        troubleShootingItem?.isVisible = StepSettings.getInstance(this).showTroubleShooting(this, true)
        toolbar?.setOnMenuItemClickListener(StepMenuItemClickListener(this))
    }

    /**
     * Returns at most loadCount weeks, newest first. With no startWeekWorkout the walk starts at
     * today's week; otherwise it starts from the value DateUtils.shiftWeeksEnd derives from that
     * entry's endTime. It returns an empty list when the call on the next line yields no start
     * time.
     */
    private fun loadWeekWorkouts(
        startWeekWorkout: WeekWorkoutsInfo?,
        loadCount: Int
    ): List<WeekWorkoutsInfo> {
        val endTime = startWeekWorkout?.let {
            DateUtils.shiftWeeksEnd(it.workoutsInfo.endTime, 1)
        } ?: DateUtils.getStartOfDayMillis(System.currentTimeMillis())
        val startTime = com.bumptech.glide.f_2.e(this)?.toWorkoutsInfo()?.startTime
            ?: return arrayListOf()
        // Lower bound of the walk: the start of the week containing the earliest start time.
        val startWeekMillis = DateUtils.getWeekStartMillis(startTime)
        val weekWorkoutsList = mutableListOf<WeekWorkoutsInfo>()
        var weekStartTimeMillis = DateUtils.getWeekStartMillis(endTime)
        var lastWeekWorkout: WeekWorkoutsInfo? = null
        while (weekStartTimeMillis >= startWeekMillis) {
            kotlin.run {
                val weekEndTimeMills = DateUtils.getWeekEndMillis(weekStartTimeMillis)
                com.bumptech.glide.f_2.d(this, weekStartTimeMillis.toDateInt(), weekEndTimeMills.toDateInt())
                    ?.toList()?.apply {
                        // A null or empty result skips the week; return@run leaves only the run
                        // block, so the loop still moves on to the previous week.
                        if (this.isEmpty()) {
                            return@run
                        }
                    } ?: return@run
                val monthStartTimeMillis = DateUtils.getMonthStartMillis(weekStartTimeMillis)
                // The fallback to startWeekWorkout keeps a month label from repeating when a later
                // page continues the same month. The 0L used on the first page makes its first
                // week always get a label.
                val lastMonthStartTimeMillis =
                    (lastWeekWorkout?.monthStartTime ?: startWeekWorkout?.monthStartTime ?: 0L)
                val weekWorkoutsInfo = WorkoutsInfo().also {
                    it.startTime = weekStartTimeMillis
                    it.endTime = weekEndTimeMills
                }
                // Each range from getWeekRanges becomes one WorkoutsInfo whose count is the summed
                // step counts of the records inside that range.
                val weekRangeWorkoutInfoList = DateUtils.getWeekRanges(weekStartTimeMillis).map { range ->
                    val wi = com.bumptech.glide.f_2.d(
                        this@StepDetailActivity,
                        range.start.toDateInt(),
                        range.last.toDateInt()
                    )
                        ?.toList()?.mapNotNull {
                            it.toWorkoutsInfo()
                        } ?: listOf()
                    // Example: records of 3000, 4500 and 0 steps give 7500; records that could not
                    // be converted are dropped by mapNotNull and add nothing.
                    val weekSteps = wi.fold(0) { acc, item -> acc + item.count }
                    WorkoutsInfo().also {
                        it.startTime = range.start
                        it.endTime = range.last
                        it.count = weekSteps
                    }
                }.toList()
                // Only the first week seen in a month carries the formatted month title. Later
                // weeks of the same month get "", because lastWeekWorkout already holds that
                // monthStartTime.
                val weekWorkouts = if (monthStartTimeMillis != lastMonthStartTimeMillis) {
                    WeekWorkoutsInfo(
                        monthStartTimeMillis,
                        DateUtils.formatDateShortened(monthStartTimeMillis, false, 1),
                        weekWorkoutsInfo,
                        mutableListOf(),
                        weekRangeWorkoutInfoList
                    )
                } else {
                    WeekWorkoutsInfo(
                        monthStartTimeMillis,
                        "",
                        weekWorkoutsInfo,
                        mutableListOf(),
                        weekRangeWorkoutInfoList
                    )
                }
                lastWeekWorkout = weekWorkouts
                weekWorkoutsList.add(weekWorkouts)
                // Stops as soon as loadCount non-empty weeks are collected; e.g. with loadCount 5,
                // weeks skipped for having no records do not count.
                if (weekWorkoutsList.size == loadCount) {
                    return weekWorkoutsList
                }
            }
            // the start of the week before (the day before alone stayed in the same week, taking it up to seven times)
            weekStartTimeMillis = DateUtils.getWeekStartMillis(DateUtils.subtractDaysWithDefault(weekStartTimeMillis, 1))
        }
        return weekWorkoutsList
    }

    /**
     * Formats the millis with the decoded pattern and reads the digits back as a Long, for use as
     * a date key. Text that is not a number gives 0.
     */
    private fun Long.toDateInt(): Long {
        val text = SimpleDateFormat(StringCodec.decode("", "")).format(this)
        return try {
            text.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }

    /**
     * A null receiver gives null, which mapNotNull then drops. Both startTime and endTime hold the
     * parsed day's millis, and both are 0 when mDate cannot be parsed.
     */
    private fun StepInfo?.toWorkoutsInfo() =
        this?.run {
            val weekInfo = WorkoutsInfo().also {
                it.count = this.totalSteps
                val dateText = this@run.mDate.toString()
                val format = SimpleDateFormat(StringCodec.decode("", ""))
                val date: Date? = try {
                    format.parse(dateText)
                } catch (e: Exception) {
                    null
                }
                it.startTime = date?.time ?: 0
                it.endTime = date?.time ?: 0
            }
            weekInfo
        }

    private fun loadMore() {
        // Continues from the last element of weekWorkouts, asking for the next five weeks before
        // it.
        val loadWeekWorkoutsList = loadWeekWorkouts(weekWorkouts[weekWorkouts.size - 1], 5)
        if (loadWeekWorkoutsList.isNotEmpty()) {
            adapter.addData(loadWeekWorkoutsList)
            adapter.loadMoreComplete()
        } else {
            // Passing true ends load-more for good once no earlier week with records is found.
            adapter.loadMoreEnd(true)
        }
    }

    override fun getPermissions(): Array<String> {
        return arrayOf(StringCodec.decode("", ""))
    }

    /**
     * Depends on emptyView, which is assigned in setupViews before the first call.
     */
    fun updateEmptyView() {
        if (adapter.data.isNotEmpty()) {
            emptyView?.visibility = View.GONE
        } else {
            emptyView?.visibility = View.VISIBLE
        }
    }

    /**
     * The matching event starts a background RefreshStepsTask; this method itself does no loading.
     */
    override fun onEvent(event: String, vararg params: Any) {
        if (event == StringCodec.decode("", "")) {
            BackgroundTasks.runAsync(this, null, RefreshStepsTask(this), 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the header card's step counter before the receiver is removed.
        stepView?.stepCounter?.release()
        receiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
            receiver = null
        }
    }

    override fun onResume() {
        super.onResume()
        troubleShootingItem?.isVisible = StepSettings.getInstance(this).showTroubleShooting(this, true)
    }

    /**
     * Only the matching action is handled, by rebuilding the options menu; every other action is
     * ignored.
     */
    private inner class ActionReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent?) {
            val action = intent?.action
            when (action) {
                StringCodec.decode("", "") -> invalidateOptionsMenu()
            }
        }
    }

    companion object {

        /**
         * The weeks are loaded on whichever thread calls this method; only setNewData is posted to
         * the main looper, since adapter and view changes must run on the UI thread.
         */
        fun refreshWeeks(activity: StepDetailActivity) {
            val data = activity.loadWeekWorkouts(null, 5)
            Handler(Looper.getMainLooper()).post {
                activity.adapter.setNewData(data)
            }
        }
    }

    /**
     * Keeps a strong reference to the activity for as long as the dialog holds this listener.
     */
    class StepGoalChangeListener(s: StepDetailActivity) : StepGoalDialog.OnGoalChangedListener {
        private val activity = s

        /**
         * Stores the new goal, refreshes the step data in the background and redraws the card. Any
         * exception is printed and swallowed, so the dialog never sees a failure.
         */
        override fun onGoalChanged(goals: Int) {
            try {
                StepCounter.setGoal(activity, goals)
                BackgroundTasks.runAsync(activity, null, RefreshStepsTask(activity), 1)
                activity.stepView?.refresh()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
}
