/*
 * Checks the challenge's progress view and view model against the records they are given.
 * ChallengeProgressView is driven by tick, refresh and onTick, and a Statuses listener collects
 * the stages it passes. ChallengeViewModel2 is built for challenge 600003 and driven through
 * handleAction. The main looper is then run so its LiveData and saved workouts can be read.
 */
package challenge

import android.os.Looper
import androidx.room.data.model.Workout
import app.workout.WorkoutRepository
import challenge.viewmodel.ChallengeViewModel2
import challenge.viewmodel.FinishData
import challengeaction.ChallengeAction
import com.google.gson.internal.c_2
import com.zaldadex.workout_challenge_helper.views.ChallengeProgressView
import listener.ChallengeStatusListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The challenge's rules: the records a run is measured against, and where a run stands against them. */
@RunWith(RobolectricTestRunner::class)
class ChallengeRulesTest {

    /**
     * A getter, so each use reads the application of the test that is currently running.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Keeps every stage change and the last count; dataList is ignored.
     */
    private class Statuses : ChallengeStatusListener {
        val seen = mutableListOf<ProgressStatus>()
        var count = 0
        override fun onStatusChanged(status: ProgressStatus, dataList: List<Int>) { seen += status }
        override fun onCountChanged(value: Int) { count = value }
    }

    private fun progressView(records: List<Int>?, timer: Boolean): Pair<ChallengeProgressView, Statuses> {
        val view = ChallengeProgressView(context, Robolectric.buildAttributeSet().build())
        val statuses = Statuses()
        view.statusListener = statuses
        view.setChallenge(records, timer)
        return view to statuses
    }

    @Test
    fun countsPassTheSecondBestThenTheBest() {
        // With records 3 and 5 the view starts below the second best. The third tick reaches 3 and
        // moves the view on to second-best-to-best.
        val (view, statuses) = progressView(listOf(3, 5), false)
        assertEquals(ProgressStatus.START_TO_SECOND_BEST, view.status)
        repeat(3) { view.tick() }
        assertEquals(listOf(ProgressStatus.SECOND_BEST_TO_BEST), statuses.seen)
        // refresh counts too: two more bring the count to 5, the best, and the view enters the
        // record stage.
        repeat(2) { view.refresh() }
        assertEquals(listOf(ProgressStatus.SECOND_BEST_TO_BEST, ProgressStatus.BEST_TO_RECORD), statuses.seen)
        assertEquals(5, statuses.count)
    }

    @Test
    fun oneRecordIsTheBestAndTheTimerCountsSeconds() {
        // A single record is the best, so the view skips the second-best stage.
        val (view, statuses) = progressView(listOf(1), true)
        assertEquals(ProgressStatus.START_TO_BEST, view.status)
        // With the timer on, 50 calls are not yet a whole step: progress stays 0.
        repeat(50) { view.onTick() }
        assertEquals(0, view.progress)
        // After 105 calls in all, the count is 1, which passes the record of 1.
        repeat(55) { view.onTick() }
        assertEquals(1, statuses.count)
        assertEquals(listOf(ProgressStatus.BEST_TO_RECORD), statuses.seen)
    }

    @Test
    fun noRecordsCountWithoutMarks() {
        // Without records the count still rises, but no stage changes are reported.
        val (view, statuses) = progressView(null, false)
        repeat(4) { view.tick() }
        assertEquals(4, statuses.count)
        assertEquals(emptyList<ProgressStatus>(), statuses.seen)
    }

    private fun viewModel(): ChallengeViewModel2 {
        WorkoutRepository.initDatabase(context)
        return ChallengeViewModel2(context, c_2.a(context, 600003L))
    }

    /**
     * The count is stored as exerciseTime, the field these reads compare.
     */
    private fun record(id: Long, count: Int, end: Long) =
        WorkoutRepository.saveWorkout(Workout(id, 0, end - 1000, end, count, 0, 0, 0, 0.0))

    @Test
    fun recordsAreTheTwoBestDistinctCountsAscending() {
        val model = viewModel()
        // Counts 30, 45, 45 and 20 end at 1000–1003 ms. The 99 saved for 600001 belongs to another
        // challenge and is left out.
        listOf(30, 45, 45, 20).forEachIndexed { i, n -> record(600003L, n, 1000L + i) }
        record(600001L, 99, 5000L)
        model.handleAction(ChallengeAction.GetRecord)
        shadowOf(Looper.getMainLooper()).idle()
        // The two best distinct counts, 30 and 45, come back ascending; the repeated 45 counts
        // once.
        assertEquals(listOf(30, 45), model.recordListLiveData.value)
        // getWorkout returns the best row (45), while getLastUpdateTime gives the newest end time,
        // 1003, which belongs to the count of 20.
        assertEquals(45, WorkoutRepository.getWorkout(600003L)!!.exerciseTime)
        assertEquals(1003L, WorkoutRepository.getLastUpdateTime(600003L))
    }

    @Test
    fun aStoppedRunIsSavedAgainstTheBest() {
        val model = viewModel()
        record(600003L, 12, 1000L)
        model.handleAction(ChallengeAction.GetRecord)
        // GetRecord runs first so the best, 12, is known; Stopped carries the count 15 and the
        // start time 777.
        model.handleAction(ChallengeAction.Stopped(15, 777L))
        shadowOf(Looper.getMainLooper()).idle()
        // FinishData pairs the run's count with the previous best.
        assertEquals(FinishData(15, 12), model.finishLiveData.value)
        val best = WorkoutRepository.getWorkout(600003L)!!
        assertEquals(15, best.exerciseTime)
        assertEquals(777L, best.startTime)
        // The run is also added to the recent list, whose workedCount takes the run's count of 15.
        assertEquals(15, WorkoutRepository.getRecentWorkouts()[0].workedCount)
    }

    @Test
    fun anEmptyRunSavesNothing() {
        val model = viewModel()
        // With count 0 and no GetRecord, the finish data is all zeros and no workout row is
        // written.
        model.handleAction(ChallengeAction.Stopped(0, 777L))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(FinishData(0, 0), model.finishLiveData.value)
        assertNull(WorkoutRepository.getWorkout(600003L))
    }
}
