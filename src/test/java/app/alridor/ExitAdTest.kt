/*
 * Loads the exit ad through AlriDorManager with a request that holds two mediation configs for the
 * same native unit, then reads isReady and the errors the listener collects. When every config
 * fails, the manager reports one error for the whole request rather than one per config, and holds
 * no ad.
 */
package app.alridor

import android.app.Activity
import app.adcallback.AdListener
import app.admodel.AdError
import adrequest.AdRequest
import go.NativeAdUnit
import go.PlaceholderNetwork
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The quit dialog's exit ad, loaded by the native card mediation (go.NativeCardAd) from the stand-in network. */
@RunWith(RobolectricTestRunner::class)
class ExitAdTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val errors = ArrayList<String>()
    private val request = AdRequest(object : AdListener {
        override fun onAdError(error: AdError) {
            errors.add(error.toString())
        }
    }).apply {
        // Two configs, so the failure test shows that both failing still ends in a single error.
        add(mediation.AdRequest(NativeAdUnit::class.java.name))
        add(mediation.AdRequest(NativeAdUnit::class.java.name))
    }

    @After
    fun network() {
        PlaceholderNetwork.failLoads = false
        // The manager is a singleton, so releasing it here keeps one test's ad from making the
        // next test ready.
        AlriDorManager.getInstance().release(activity)
    }

    @Test
    fun aLoadedExitAdIsHeldUntilReleased() {
        val manager = AlriDorManager.getInstance()
        manager.load(activity, "", request, false, false)

        assertTrue(manager.isReady(activity))
        assertTrue(errors.isEmpty())
        manager.release(activity)
        assertFalse(manager.isReady(activity))
    }

    @Test
    fun eachConfigFailingEndsInOneFailureAndNoAd() {
        PlaceholderNetwork.failLoads = true
        val manager = AlriDorManager.getInstance()
        manager.load(activity, "", request, false, false)

        // Only one message arrives for the two failed configs.
        assertEquals(listOf("load all request, but no ads return"), errors)
        assertFalse(manager.isReady(activity))
    }
}
