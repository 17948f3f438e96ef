/*
 * Covers the challenges tab hosted in a plain activity, the order screen, a challenge's card and
 * the ready page's count-down. Setup empties the stored order and saves records: 12 and 20 for
 * 600003, and 75 for 600001. The rows helper lays a list out and turns each row into the joined
 * text of its order, name, best and count views. That text is compared with what the tabs and card
 * should show. The tab and the order screen talk through result code 10001 and
 * ChallengeOrderStore.
 */
package challenge

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.room.data.model.Workout
import app.challenge.ready.ChallengeFragment
import app.guide.ChallengeListFragment
import app.support.ListSorter
import app.workout.WorkoutRepository
import challenge.viewmodel.ChallengeIdFactory
import challenge.viewmodel.ChallengeViewModel
import challenge.viewmodel.ChallengeViewModelFactory
import challenge.viewmodel.EmptyChallengeViewModel
import com.zaldadex.workout_challenge_helper.activity.ChallengeActivity
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ChallengeCardActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ChallengeOrderActivity
import app.ads.InterstitialAdManager
import host.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import store.ChallengeOrderStore

/** The challenges tab (hosted in a plain activity), the order screen, a challenge's card and its count-down. */
@RunWith(RobolectricTestRunner::class)
class ChallengeScreensTest {

    @Before
    fun records() {
        // An empty stored order leaves the lists in their default order.
        ChallengeOrderStore.challengeOrder = ""
        WorkoutRepository.initDatabase(RuntimeEnvironment.getApplication())
        WorkoutRepository.saveWorkout(Workout(600003L, 0, 1000L, 2000L, 12, 0, 0, 0, 0.0))
        WorkoutRepository.saveWorkout(Workout(600003L, 0, 3000L, 4000L, 20, 0, 0, 0, 0.0))
        WorkoutRepository.saveWorkout(Workout(600001L, 0, 5000L, 6000L, 75, 0, 0, 0, 0.0))
    }

    /** The card's start loads the interstitial into the app's one ad manager: later tests start without it. */
    @After
    fun dropTheAd() {
        InterstitialAdManager.instance = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Each row joins only the views it has: the header row yields just its tv_order text, and
     * record rows lack a name.
     */
    private fun rows(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            listOf(R.id.tv_order, R.id.tv_name, R.id.tv_best, R.id.tv_count)
                .mapNotNull { row.findViewById<TextView>(it)?.text?.toString() }.joinToString(" ")
        }
    }

    @Test
    fun theTabListsTheChallengesWithTheirBestAndTheirNewOrder() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = ChallengeListFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        idle()
        val list = tab.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // In default order the plank's best of 75 shows as 01:15, and the push-up's best is 20,
        // the higher of 12 and 20.
        assertEquals(listOf("Change the order", "Plank challenge Best: 01:15", "Squat challenge Best: none yet",
            "Push-up challenge Best: 20", "Breath challenge Best: none yet", "Kegel challenge Best: none yet"), rows(list))
        assertEquals("CHALLENGES", host.title)

        list.getChildAt(0).findViewById<View>(R.id.tv_order).performClick()
        idle()
        val order = shadowOf(host).nextStartedActivityForResult
        assertEquals(ChallengeOrderActivity::class.java.name, order.intent.component!!.className)
        // The order is saved directly, then the result code 10001 is delivered to the tab, which
        // lists again with Kegel ahead of Plank.
        ChallengeOrderStore.saveChallengeOrder(listOf(600005L, 600001L))
        shadowOf(host).receiveResult(order.intent, 10001, null)
        idle()
        assertEquals("Kegel challenge Best: none yet", rows(list)[1])

        // The child at index 2 is a challenge row, not the header, so tapping it opens a card.
        list.getChildAt(2).performClick()
        val card = shadowOf(host).nextStartedActivity
        assertEquals(ChallengeCardActivity::class.java.name, card.component!!.className)
    }

    @Test
    fun theTabShowsANewBestOnceBackInFront() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val tab = ChallengeListFragment()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        idle()
        val list = tab.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // A squat record of 4 is saved while paused; the tab must read it again on resume.
        controller.pause()
        WorkoutRepository.saveWorkout(Workout(600002L, 0, 7000L, 8000L, 4, 0, 0, 0, 0.0))
        controller.resume()
        idle()
        assertEquals("Squat challenge Best: 4", rows(list)[2])
    }

    @Test
    fun theTabListsItsChallengesAgainWhenItsViewIsMadeAnew() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = ChallengeListFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // Detaching and attaching destroys and rebuilds the tab's view, and the new view must
        // still list all six rows.
        host.supportFragmentManager.beginTransaction().detach(tab).commitNow()
        host.supportFragmentManager.beginTransaction().attach(tab).commitNow()
        idle()
        assertEquals(6, rows(tab.requireView().findViewById(R.id.recycler_view)).size)
    }

    @Test
    fun aDraggedChallengeIsSavedInItsNewPlaceByTheLeaveDialog() {
        val screen = Robolectric.buildActivity(ChallengeOrderActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // The rows are read here only to lay the list out, so that view holders exist for the
        // drag.
        rows(list)
        val holder = { i: Int -> list.findViewHolderForAdapterPosition(i)!! }
        // Plank moves from 0 to 1, the list is laid out anew so holders match their positions,
        // then it moves from 1 to 2. The start order 600001 to 600005 so becomes 600002, 600003,
        // 600001, 600004, 600005.
        screen.dragCallback.onMove(list, holder(0), holder(1))
        list.layout(0, 0, 1080, 20000)
        screen.dragCallback.onMove(list, holder(1), holder(2))
        // Back with a changed order opens the leave dialog; its positive button saves, sets 10001
        // and finishes.
        screen.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(10001, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
        assertEquals(listOf(600002L, 600003L, 600001L, 600004L, 600005L),
            ListSorter.sorted(screen).map { it.challengeId })
    }

    @Test
    fun theLeaveDialogsDiscardKeepsTheOrder() {
        val screen = Robolectric.buildActivity(ChallengeOrderActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        val before = rows(list)
        screen.dragCallback.onMove(list, list.findViewHolderForAdapterPosition(0)!!, list.findViewHolderForAdapterPosition(1)!!)
        screen.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        assertEquals(before, rows(Robolectric.buildActivity(ChallengeOrderActivity::class.java).setup().get().findViewById(R.id.recycler_view)))
    }

    @Test
    fun aCardListsItsRecordsAndOpensItsChallenge() {
        val card = Robolectric.buildActivity(ChallengeCardActivity::class.java,
            Intent().putExtra("ARG_CHALLENGE_ID", 600003L)).setup().get()
        idle()
        // The card lists its best, 20, first and then the other record, 12; trim removes the blank
        // joins.
        assertEquals(listOf("Best 20", "12"), rows(card.findViewById(R.id.recycler_view)).map { it.trim() })
        card.findViewById<View>(R.id.tv_start_challenge).performClick()
        val run = shadowOf(card).nextStartedActivity
        assertEquals(ChallengeActivity::class.java.name, run.component!!.className)
        assertEquals(600003L, run.getLongExtra("ARG_CHALLENGE_ID", 0L))
        assertEquals(600003L, card.challengeId)
    }

    @Test
    fun theReadyPagesStartRunsTheCountDown() {
        val run = Robolectric.buildActivity(ChallengeActivity::class.java,
            Intent().putExtra("ARG_CHALLENGE_ID", 600001L)).setup().get()
        // every text the count shows, however late the main thread comes to each tick of the timer's thread
        val shown = mutableListOf<String>()
        // The callback is registered before the ready page's view exists, so each created view
        // with a count text gets a watcher.
        run.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                v.findViewById<TextView>(R.id.tv_count_num)?.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable) { shown += s.toString() }
                })
            }
        }, false)
        // Setting this view model's status to true is what starts the ready page's count-down.
        ViewModelProvider(run, ChallengeIdFactory(600001L))[EmptyChallengeViewModel::class.java].statusLiveData.value = true
        val done = ViewModelProvider(run, ChallengeViewModelFactory())[ChallengeViewModel::class.java].statusLiveData
        // ChallengeViewModel's status turns true once the count-down is over, so the main looper
        // runs until then.
        idleUntil { done.value == true }
        // Empty texts are dropped, so only the four counted steps are compared.
        assertEquals(listOf("3", "2", "1", "Go!"), shown.filter { it.isNotEmpty() })
        assertEquals(true, done.value)
        // The plank now runs: its clock is a timer thread of its own, which would tick into later tests.
        idle()
        (run.supportFragmentManager.findFragmentById(R.id.fragment_container) as ChallengeFragment).challengeProgressView.timer!!.cancel()
    }
}
