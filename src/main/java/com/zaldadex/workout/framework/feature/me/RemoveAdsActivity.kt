/*
 * Shows whether the remove-ads product is bought and, if not, lets the user buy it. The setup
 * finds the status text and the buy button, asks PurchaseClient about PRODUCT_ID once, and wires
 * the button to a purchase whose callback either switches to the paid state or reports the
 * purchase as not completed.
 */
package com.zaldadex.workout.framework.feature.me

import android.view.View
import android.widget.TextView
import base.ActivityHolder
import billing.PurchaseClient
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * Remove ads (absent from the first commit; the Me tab's remove-ads row opens it): a purchase from the app store
 * (billing.PurchaseClient). Unpaid, it offers the purchase, and a purchase the store does not complete says so;
 * paid, it says the ads are removed. Nothing in the app reads the purchase: the ads stay.
 */
class RemoveAdsActivity : ActivityHolder() {

    private lateinit var status: TextView
    private lateinit var buy: TextView

    override fun getLayoutId() = R.layout.activity_remove_ads

    override fun initViews() {
        setupSettingsToolbar(R.string.remove_ads)
        status = findViewById(R.id.tv_remove_ads_status)
        buy = findViewById(R.id.btn_remove_ads)
        buy.setOnClickListener {
            // Only the callback's boolean picks the outcome; a false result keeps the button
            // visible, so another tap can try again.
            PurchaseClient.purchase(this, PRODUCT_ID) { paid ->
                if (paid) showPaid() else status.setText(R.string.remove_ads_not_completed)
            }
        }
        if (PurchaseClient.isPurchased(PRODUCT_ID)) showPaid() else status.setText(R.string.remove_ads_offer)
    }

    private fun showPaid() {
        status.setText(R.string.remove_ads_done)
        // The startup check and the purchase callback both land here, so the status text and the
        // hidden button always change together.
        buy.visibility = View.GONE
    }

    companion object {
        const val PRODUCT_ID = "remove_ads"
    }
}
