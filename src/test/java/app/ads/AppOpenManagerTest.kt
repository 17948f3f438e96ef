/*
 * Drives AppOpenManager through an ad loaded with an AppOpenListener bound to the manager and a
 * plain activity; PlaceholderNetwork.failLoads decides whether that load succeeds.
 */
package app.ads

import android.app.Activity
import app.adrequest.AdRequest
import go.InterstitialAd
import go.PlaceholderNetwork
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app-open ad the daily dashboard shows, loaded through its listener AppOpenListener (as the lost loader would). */
@RunWith(RobolectricTestRunner::class)
class AppOpenManagerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val manager = AppOpenManager()

    /**
     * failLoads is shared static state, so each test sets it back for the next.
     */
    @After
    fun network() {
        PlaceholderNetwork.failLoads = false
    }

    private fun load() {
        // The listener records a successful load in manager.loadTime, which stays 0 when the load
        // fails.
        manager.ad = InterstitialAd().also { it.load(activity, AdRequest(AppOpenListener(manager, activity)), false) }
    }

    @Test
    fun aLoadedAdIsShownOnceAndReleased() {
        load()
        assertTrue(manager.loadTime > 0)
        // Showing hands the ad over and clears both ad and loadTime, so the same ad cannot be
        // shown twice.
        manager.showAdIfAvailable(activity, null)

        assertTrue(manager.showing)
        assertNull(manager.ad)
        assertEquals(0L, manager.loadTime)
    }

    @Test
    fun theCallerHearsWhetherTheAdWasShown() {
        val results = ArrayList<Boolean>()
        load()
        manager.showAdIfAvailable(activity) { results.add(it) }

        assertEquals(listOf(true), results)
    }

    @Test
    fun afterAFailedLoadNothingIsShown() {
        PlaceholderNetwork.failLoads = true
        load()
        manager.showAdIfAvailable(activity, null)

        assertFalse(manager.showing)
        assertEquals(0L, manager.loadTime)
    }
}
