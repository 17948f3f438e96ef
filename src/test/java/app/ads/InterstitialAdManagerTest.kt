package app.ads

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The interstitial the plan and workout instruction screens show, over the ad library's stand-in. */
@RunWith(RobolectricTestRunner::class)
class InterstitialAdManagerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val manager = InterstitialAdManager()

    @Test
    fun showsTheLoadedAdOnceAndAnswersFalseWithoutOne() {
        val results = ArrayList<Boolean>()
        manager.showAd(activity) { results.add(it) }
        manager.loadAd(activity)
        assertTrue(manager.isAdAvailable(activity))
        manager.showAd(activity) { results.add(it) }

        assertEquals(listOf(false, true), results)
        assertNull(manager.ad)
    }

    @Test
    fun anAdLoadedOverAnHourAgoIsDropped() {
        manager.loadAd(activity)
        manager.loadTime -= 2 * 60 * 60 * 1000L

        assertFalse(manager.isAdAvailable(activity))
        assertNull(manager.ad)
    }
}
