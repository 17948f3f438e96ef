/*
 * Drives the new-user guide screen page by page: taps on the goal, zone and level choices are
 * checked against the answers stored in AppSp, and taps on next and back against the pager's page.
 * Each test resets the answers first and the screen is built lazily on first use, so it reads the
 * reset values. The later tests host the guide's separate page fragments alone in a bare activity
 * and check what each one stores and shows.
 */
package app.guide

import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.Guide1Fragment
import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.Guide2Fragment
import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.Guide3Fragment
import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.Guide4Fragment
import android.app.Activity
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AppCompatActivity
import android.os.Process
import android.view.View
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.NewUserGuideActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowProcess

@RunWith(RobolectricTestRunner::class)
class NewUserGuideActivityTest {

    /**
     * Built on first access, which is after newUser has run, so every test gets a new screen over
     * reset answers; a test that touches the screen creates it exactly once.
     */
    private val activity by lazy { Robolectric.buildActivity(NewUserGuideActivity::class.java).setup().get() }

    @Before
    fun newUser() {
        // AppSp keeps its values in memory across tests of one run: start each from a new user's answers
        AppSp.userGuideGoal = 0
        AppSp.userGuideMutiZone = null
        AppSp.userGuideLevel = 0
    }

    /**
     * Idles the main looper after the tap so that work the tap posts, such as a page change, has
     * run before the assertion that follows.
     */
    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun page() = activity.binding.viewPager.currentItem

    @Test
    fun signatureCheckFailsOnTheHostAndEndsTheProcess() {
        // Clears the record first, so the kill seen below comes from this test; page() is the
        // first use of the lazy activity, so building the screen happens inside that call.
        ShadowProcess.clearKilledProcesses()
        assertEquals(0, page())
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun goalChoiceIsStoredAndNextShowsTheZonePage() {
        click(R.id.bg_lose_weight)
        assertEquals(0, AppSp.userGuideGoal)
        click(R.id.bg_keep_fit)
        assertEquals(2, AppSp.userGuideGoal)
        // Next on the goal page moves to page 1, and the page indicator's selected position
        // follows to 1.
        click(R.id.tv_btn)
        assertEquals(1, page())
        assertEquals(1, activity.binding.lyPosFlag.selectedPosition)
    }

    @Test
    fun zonePageKeepsNextOffUntilAZoneIsChosen() {
        // The first next moves to the zone page, where next stays off while no zone is chosen; the
        // second next therefore leaves the pager on page 1.
        click(R.id.tv_btn)
        assertFalse(activity.nextEnabled)
        click(R.id.tv_btn)
        assertEquals(1, page())

        click(R.id.bg_leg)
        click(R.id.bg_belly)
        assertTrue(activity.nextEnabled)
        // Zones are stored in tap order, not sorted: leg gives 300002 and belly 300000.
        assertEquals(listOf(300002L, 300000L), AppSp.userGuideMutiZone?.orderList)
        click(R.id.tv_btn)
        assertEquals(2, page())
    }

    @Test
    fun levelIsStoredAndBackReturnsToThePreviousPage() {
        click(R.id.tv_btn)
        click(R.id.bg_arm)
        click(R.id.tv_btn)
        click(R.id.bg_advance)
        assertEquals(2, AppSp.userGuideLevel)
        // iv_back steps one page back, from the level page 2 to the zone page 1.
        click(R.id.iv_back)
        assertEquals(1, page())
    }

    @Test
    fun lastPageGoesOnToTheSuccessScreen() {
        // The zone page needs a zone before next works, so arm is tapped; the third next, on the
        // level page, leaves the guide.
        click(R.id.tv_btn)
        click(R.id.bg_arm)
        click(R.id.tv_btn)
        click(R.id.tv_btn)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("dradavia.femalefitness.womenworkout.loseweight.ui.activity.NewUserGuideSuccessActivity", next.component?.className)
        assertTrue(activity.isFinishing)
    }

    /** Another version's goal page, which nothing shows, hosted alone: lose weight at first, a tap stores its goal. */
    @Test
    fun otherVersionsGoalPageStoresTheTappedGoal() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = Guide1Fragment()
        // Set to 2 before the page is added; reading 0 after commitNow shows that building the
        // page resets the stored goal to lose weight.
        AppSp.userGuideGoal = 2
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        assertEquals(0, AppSp.userGuideGoal)
        page.requireView().findViewById<View>(R.id.bg_get_toned).performClick()
        assertEquals(1, AppSp.userGuideGoal)
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.iv_check_get_toned).visibility)
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.iv_check_lose_weight).visibility)
    }

    /**
     * Hosts one page fragment in a new bare activity, committing at once so its view is ready, and
     * returns the same fragment so the caller keeps its concrete type.
     */
    private fun <T : Fragment> hostAlone(page: T): T {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return page
    }

    private fun Fragment.tap(id: Int) = requireView().findViewById<View>(id).performClick()

    /** Another version's focus page hosted alone: the parts chosen are stored in the order tapped, an untap drops one. */
    @Test
    fun otherVersionsFocusPageStoresThePartsInTapOrder() {
        val page = hostAlone(Guide2Fragment())
        page.tap(R.id.bg_leg)
        page.tap(R.id.bg_arm)
        assertEquals(listOf(300002L, 300003L), AppSp.userGuideMutiZone?.orderList)
        assertTrue(AppSp.hasSelectZone)
        // Tapping a chosen part again removes it, so the two untaps empty the list, clear
        // hasSelection and hide the part's check mark.
        page.tap(R.id.bg_leg)
        page.tap(R.id.bg_arm)
        assertEquals(emptyList<Long>(), AppSp.userGuideMutiZone?.orderList)
        assertFalse(page.hasSelection)
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.iv_arm_check).visibility)
    }

    /** Another version's level page hosted alone: it opens on the stored level, a tap stores and highlights another. */
    @Test
    fun otherVersionsLevelPageStoresTheTappedLevel() {
        AppSp.userGuideLevel = 1
        val page = hostAlone(Guide3Fragment())
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.iv_check_inter).visibility)
        page.tap(R.id.bg_advance)
        assertEquals(2, AppSp.userGuideLevel)
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.iv_check_inter).visibility)
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.iv_check_advance).visibility)
    }

    /** Another version's Google Fit page hosted alone: a tap asks for the sign-in, its OK turns the switch on, a tap off. */
    @Test
    fun otherVersionsFitPageConnectsThroughTheSignIn() {
        val page = hostAlone(Guide4Fragment())
        val checkbox = page.requireView().findViewById<SwitchCompat>(R.id.checkbox)
        page.tap(R.id.ly_check)
        val asked = shadowOf(page.requireActivity()).nextStartedActivityForResult
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", asked.intent.action)
        // The progress dialog shows while the sign-in is pending; after the OK result and an idle
        // the page has set it to null.
        assertTrue(page.progressDialog.isShowing)
        shadowOf(page.requireActivity()).receiveResult(asked.intent, Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper()
        assertTrue(checkbox.isChecked)
        assertTrue(com.fitness.googlefit.GoogleFitUtils.isConnected(page.requireContext()))
        assertEquals(null, page.progressDialog)
        page.tap(R.id.ly_check)
        ShadowLooper.idleMainLooper()
        assertFalse(checkbox.isChecked)
    }
}
