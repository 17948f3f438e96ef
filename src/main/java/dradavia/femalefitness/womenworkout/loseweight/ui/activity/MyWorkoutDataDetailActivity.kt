/*
 * Backs a workout history and recent-workouts screen. On start it checks the app signature and
 * runs page setup. Then, in a main-thread coroutine, it loads exercise times for five fixed
 * challenge ids into a map before calling the base initView. Both list adapters are built with
 * that map, and after a deletion the map is reloaded and both adapters are notified. Item clicks
 * go to a challenge card, a project detail page or a workout start, depending on the id, and the
 * coroutine scope is cancelled in onDestroy.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.app.dly.detail.workouts.WorkoutDataDetailActivity
import android.app.dly.detail.workouts.adapter.HistoryMultiAdapter
import android.app.dly.detail.workouts.adapter.RecentAdapter
import androidx.appcompat.property.a_2
import androidx.room.data.model.RecentWorkout
import com.google.gson.internal.c_2
import databinding.ActivityWorkoutDataDetailBinding
import app.strings.StringDecoder
import history.WorkoutDayHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import navigation.ActivityUtil
import pageinit.ActivityInitializer
import app.plan.LocaleUtils
import integrity.IntegrityCheck as SignatureChecker
import snackbar.SnackbarUtil
import workout.WorkoutStarter
import app.support.WorkoutTitles
import app.workout.WorkoutRepository
import workout.list.ListItem
import workout.list.ListValue
import app.events.PlanTypes.isMyPlan as isCustomWorkout
import app.events.PlanTypes.isExplorePlan as isExploreWorkout
import java.util.Calendar
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.MainActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.adapter.MyHistoryListAdapter
import dradavia.femalefitness.womenworkout.loseweight.ui.adapter.MyRecentAdapter

class MyWorkoutDataDetailActivity : WorkoutDataDetailActivity(), CoroutineScope by MainScope() {

    companion object {
        /**
         * Writes an entry for each of ids 600001 to 600005, storing 0 when the repository returns
         * no workout for an id, so these keys always have a value afterwards; entries for other
         * ids are left as they are.
         */
        fun loadExerciseTimes(activity: MyWorkoutDataDetailActivity) {
            activity.exerciseTimes[600001] =
                WorkoutRepository.getWorkout(600001)?.exerciseTime ?: 0
            activity.exerciseTimes[600002] =
                WorkoutRepository.getWorkout(600002)?.exerciseTime ?: 0
            activity.exerciseTimes[600003] =
                WorkoutRepository.getWorkout(600003)?.exerciseTime ?: 0
            activity.exerciseTimes[600004] =
                WorkoutRepository.getWorkout(600004)?.exerciseTime ?: 0
            activity.exerciseTimes[600005] =
                WorkoutRepository.getWorkout(600005)?.exerciseTime ?: 0
        }
    }

    /**
     * Stored by the create methods so onListItemDeleted can refresh both lists; each stays null
     * until its create method has run.
     */
    private var recentAdapter: RecentAdapter? = null
    private var historyAdapter: HistoryMultiAdapter? = null

    private val binding: ActivityWorkoutDataDetailBinding by a_2(ViewBindingFactory())

    /**
     * Keyed by workout id and handed to both adapters when they are created.
     */
    private val exerciseTimes: MutableMap<Long, Int> = mutableMapOf()

    override fun initView() {
        // Runs before any other setup, so a failed check reaches SignatureChecker.fail before the
        // page is initialized.
        verifySignature()
        ActivityInitializer.initialize(this)

        launch {
            loadExerciseTimes(this@MyWorkoutDataDetailActivity)

            // Called only after the times are loaded, so adapters created during base setup get a
            // filled map.
            super.initView()

            // The snackbar appears only when the launching intent has this extra set to true; a
            // missing extra counts as false.
            if (intent.getBooleanExtra(StringDecoder.decode("", ""), false)) {
                SnackbarUtil.show(
                    this@MyWorkoutDataDetailActivity, binding.rootLayout, run {
                        // Start of the current week
                        val calendar = Calendar.getInstance()
                        // Sets midnight, then the locale's first weekday; for example, with Monday
                        // first, a Thursday 15:20 becomes Monday 00:00 of the same week.
                        calendar.set(Calendar.HOUR_OF_DAY, 0)
                        calendar.clear(Calendar.MINUTE)
                        calendar.clear(Calendar.SECOND)
                        calendar.clear(Calendar.MILLISECOND)
                        calendar.set(Calendar.DAY_OF_WEEK, calendar.firstDayOfWeek)
                        // Counts the workout days reported between the week start and the current
                        // moment.
                        val loopCount = WorkoutDayHelper.getWorkoutDays(
                            calendar.timeInMillis,
                            System.currentTimeMillis()
                        ).size
                        // A count of 2 or more fills the suggestion text with that count, so 3
                        // days gives "3"; a count of 1 or 0 shows the starts-today text instead.
                        val tip: String? = if (loopCount - 1 > 0) {
                            getString(
                                R.string.loop_challenge_suggests_ft,
                                "",
                                loopCount.toString()
                            )
                        } else {
                            getString(R.string.loop_challenge_starts_today)
                        }
                        tip ?: getString(R.string.loop_challenge_starts_today)
                    }
                )
            }
        }
    }

    override fun createHistoryAdapter(list: List<ListItem>): HistoryMultiAdapter = MyHistoryListAdapter(
        this,
        list, exerciseTimes
    ).also {
        // Kept so the deletion handler can notify this adapter later.
        historyAdapter = it
    }

    override fun createRecentAdapter(list: List<RecentWorkout>): RecentAdapter = MyRecentAdapter(
        this,
        list, exerciseTimes
    ).also {
        // Kept so the deletion handler can notify this adapter as well.
        recentAdapter = it
    }


    override fun getWorkoutIcon(id: Long): ListValue {
        // The branches are checked in order and the first match wins, so an id accepted by c_2.b
        // never reaches the custom or explore checks.
        return when {
            c_2.b(id) -> ListValue(c_2.a(this, id).icon)
            isCustomWorkout(id) -> ListValue(WorkoutTitles.instance.getMostFrequentActionName(id))
            isExploreWorkout(id) -> ListValue(WorkoutTitles.instance.getIconUrl(id))
            else -> ListValue(WorkoutTitles.instance.getThumbRes(id))
        }
    }

    override fun getWorkoutTitle(
        id: Long, type: Int, hasDownArrow: Boolean
    ): String = WorkoutTitles.instance.getDisplayTitle(
        this, id, type, hasDownArrow
    )

    override fun onWorkoutItemClick(id: Long, action: Int, exercise: Boolean) {
        // The five challenge ids are checked first, so they always open the challenge card even
        // when the other conditions would hold.
        if (id in arrayOf(600001L, 600002L, 600003L, 600004L, 600005L)) {
            ChallengeCardActivity.start(this, id)
        } else if (exercise && LocaleUtils.isSpecialId(id)) {
            ProjectDetailActivity.start(this, id)
        } else {
            var tab = ""
            // Pages 1 and 2 each pass their own tab value; any other page, or a null pager, leaves
            // the tab empty.
            when (binding.viewPager?.currentItem) {
                1 -> tab = StringDecoder.decode("", "")
                2 -> tab = StringDecoder.decode("", "")
            }
            WorkoutStarter.instance.start(this, id, action, tab, binding.rootLayout)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    // Compares the app signature with the expected one: a random-length prefix on even
    // milliseconds, the whole value otherwise; any mismatch or error fails.
    private fun verifySignature() {
        try {
            // Takes characters 930 to 960, which is 31 characters; a shorter signature string
            // throws, and the catch treats that as a failure.
            val signature = SignatureChecker.getSignature(this).substring(930, 961).toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                // With 31 bytes, last falls between 0 and 14, so this branch compares only bytes 0
                // through last.
                val last = SignatureChecker.random.nextInt(0, signature.size / 2)
                var index = 0
                var result: Int
                while (true) {
                    // Passing last without any mismatch sets the pass marker, while a differing
                    // byte sets 16 instead.
                    if (index > last) {
                        result = 0x8000000
                        break
                    }
                    if (signature[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                // The xor is nonzero unless result equals the pass marker, so any mismatch leads
                // to fail.
                if ((result xor 0x8000000) != 0) {
                    SignatureChecker.fail()
                }
            } else if (!expected.contentEquals(signature)) {
                SignatureChecker.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureChecker.fail()
        }
    }

    /**
     * Returns true at once; the times are reloaded and both lists refreshed later in the
     * coroutine, and errors are printed instead of being thrown.
     */
    override fun onListItemDeleted(adapter: HistoryMultiAdapter): Boolean {
        launch {
            try {
                loadExerciseTimes(this@MyWorkoutDataDetailActivity)
                historyAdapter?.notifyDataSetChanged()
                recentAdapter?.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return true
    }

    override fun backToMain() {
        // Opens MainActivity with a single extra whose value is 1.
        ActivityUtil.start(this, MainActivity::class.java, StringDecoder.decode("", "") to 1)
    }

    override fun onDestroy() {
        // Cancels the scope before the base teardown, so pending launches such as a deletion
        // refresh are cancelled along with the screen.
        cancel()
        super.onDestroy()
    }
}
