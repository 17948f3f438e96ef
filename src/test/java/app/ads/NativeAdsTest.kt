/*
 * Tests two native ad classes. NativeAdManager loads one ad and puts its view into a container,
 * while NativeAdCache shows a current ad and swaps in a preloaded next one. The cache's ads are
 * loaded by hand through NativeAdShowListener and NativeAdPreloadListener, so the test controls
 * which slot each fills, and failLoads decides each load's outcome.
 */
package app.ads

import android.app.Activity
import android.widget.FrameLayout
import app.adrequest.AdRequest
import go.NativeAdUnit
import go.PlaceholderNetwork
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The native ads (the workout screen's NativeAdManager, the rest page's NativeAdCache) over the ad library's stand-in,
 *  on a screen wide enough for them (over 480 pixels). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class NativeAdsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val container = FrameLayout(activity)

    @After
    fun network() {
        PlaceholderNetwork.failLoads = false
    }

    @Test
    fun theManagersLoadedAdIsShownInTheContainerAfterItsReadyCall() {
        val manager = NativeAdManager()
        var ready = 0
        // ready counts the listener's calls; a successful load calls it once.
        manager.listener = NativeAdManager.NativeAdListener { ready++ }
        manager.loadAd(activity)

        assertEquals(1, ready)
        assertTrue(manager.showAd(activity, container))
        // Showing puts the manager's adView into the container as its first child.
        assertSame(manager.adView, container.getChildAt(0))
    }

    @Test
    fun afterAFailedLoadTheManagerShowsNothing() {
        val manager = NativeAdManager()
        PlaceholderNetwork.failLoads = true
        manager.loadAd(activity)

        assertFalse(manager.showAd(activity, container))
        assertEquals(0, container.childCount)
    }

    @Test
    fun aSecondLoadWhileTheManagersRequestIsUnansweredKeepsThatRequest() {
        val manager = NativeAdManager()
        PlaceholderNetwork.failLoads = true
        // The failed request stays in ad, and a second loadAd keeps that object instead of making
        // a new one.
        manager.loadAd(activity)
        val pending = manager.ad
        manager.loadAd(activity)

        assertSame(pending, manager.ad)
    }

    /** The cache's loads (its load listeners, as the lost loader would hand them on) and its turn to the next ad. */
    @Test
    fun theCacheShowsItsAdThenThePreloadedNextAfterThirtySecondsAndADismissedAdGoes() {
        // Both loads call the ready listener, hence 2. A second showAd within 30 s keeps the first
        // view, and moving lastShowTime 31 s back lets the third show the preloaded view.
        val cache = NativeAdCache()
        var ready = 0
        cache.listener = NativeAdCache.CacheReadyListener { ready++ }
        val request = AdRequest(NativeAdShowListener(cache, activity))
        cache.ad = NativeAdUnit().also { it.load(activity, request) }
        assertTrue(cache.showAd(activity, container))
        val first = container.getChildAt(0)
        cache.nextAd = NativeAdUnit().also { it.load(activity, AdRequest(NativeAdPreloadListener(cache))) }
        val next = cache.nextAdView

        assertTrue(cache.showAd(activity, container))
        assertSame(first, container.getChildAt(0))
        cache.lastShowTime -= 31_000
        assertTrue(cache.showAd(activity, container))
        assertSame(next, container.getChildAt(0))
        assertEquals(2, ready)

        // The show request's dismiss callback removes the view from the container and clears the
        // cache's ad.
        request.nativeCallback!!.onAdDismissed(null)
        assertEquals(0, container.childCount)
        assertNull(cache.ad)
    }
}
