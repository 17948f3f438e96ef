/*
 * Checks InterstitialAdManager's load, show and expiry rules by moving its requestTime and
 * loadTime clocks back instead of waiting.
 */
package app.ads

import android.app.Activity
import go.PlaceholderNetwork
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The interstitial the plan and workout instruction screens show, over the ad library's stand-in. */
@RunWith(RobolectricTestRunner::class)
class InterstitialAdManagerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val manager = InterstitialAdManager()

    @After
    fun network() {
        PlaceholderNetwork.failLoads = false
    }

    @Test
    fun showsTheLoadedAdOnceAndAnswersFalseWithoutOne() {
        val results = ArrayList<Boolean>()
        // Before any load, showAd answers false through the callback; after one it answers true
        // and drops the ad.
        manager.showAd(activity) { results.add(it) }
        manager.loadAd(activity)
        assertTrue(manager.isAdAvailable(activity))
        manager.showAd(activity) { results.add(it) }

        assertEquals(listOf(false, true), results)
        assertNull(manager.ad)
    }

    @Test
    fun afterAFailedLoadNothingIsShownAndTheNextLoadAsksAgainOnceItsMinuteIsOver() {
        val results = ArrayList<Boolean>()
        PlaceholderNetwork.failLoads = true
        manager.loadAd(activity)
        assertFalse(manager.isAdAvailable(activity))
        manager.showAd(activity) { results.add(it) }
        PlaceholderNetwork.failLoads = false
        // The failed request stays in ad, and a new loadAd within a minute of requestTime keeps it
        // rather than asking again.
        val pending = manager.ad
        manager.loadAd(activity)
        assertSame(pending, manager.ad)
        // Moving requestTime 61 seconds back puts the last request past the one-minute wait, so
        // this load asks again and succeeds.
        manager.requestTime -= 61 * 1000L
        manager.loadAd(activity)
        manager.showAd(activity) { results.add(it) }

        assertEquals(listOf(false, true), results)
    }

    @Test
    fun anAdLoadedOverAnHourAgoIsDropped() {
        manager.loadAd(activity)
        // Two hours back is past the one-hour limit, so isAdAvailable answers false and also
        // clears ad.
        manager.loadTime -= 2 * 60 * 60 * 1000L

        assertFalse(manager.isAdAvailable(activity))
        assertNull(manager.ad)
    }
}
