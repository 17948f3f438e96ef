/*
 * Drives RemoveAdsActivity against PurchaseClient's test switch for PRODUCT_ID, checking that the
 * status text and the buy button follow whether the product counts as purchased.
 */
package com.zaldadex.workout.framework.feature.me

import android.view.View
import android.widget.TextView
import billing.PurchaseClient
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Remove ads: the store answers unpaid, so the purchase is offered and not completed; a paid one shows as done. */
@RunWith(RobolectricTestRunner::class)
class RemoveAdsActivityTest {

    @After
    fun restore() {
        // The purchased flag is held by PurchaseClient beyond one test, so it goes back to unpaid
        // after each run.
        PurchaseClient.setPurchasedForTest(RemoveAdsActivity.PRODUCT_ID, false)
    }

    @Test
    fun unpaidPurchaseIsNotCompletedAndAPaidOneShowsAsDone() {
        var screen = Robolectric.buildActivity(RemoveAdsActivity::class.java).setup().get()
        val status = screen.findViewById<TextView>(R.id.tv_remove_ads_status)
        assertEquals(screen.getString(R.string.remove_ads_offer), status.text.toString())
        screen.findViewById<View>(R.id.btn_remove_ads).performClick()
        assertEquals(screen.getString(R.string.remove_ads_not_completed), status.text.toString())

        PurchaseClient.setPurchasedForTest(RemoveAdsActivity.PRODUCT_ID, true)
        // A fresh activity is built so that its setup reads the flag now set to purchased. In the
        // done state the buy button is gone.
        screen = Robolectric.buildActivity(RemoveAdsActivity::class.java).setup().get()
        assertEquals(screen.getString(R.string.remove_ads_done), screen.findViewById<TextView>(R.id.tv_remove_ads_status).text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.btn_remove_ads).visibility)
    }
}
