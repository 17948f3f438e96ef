// Stands for the app store's billing (in-app purchases), which is not rebuilt: nothing is paid, and a purchase asked
// for is answered unpaid (no store answers under the host). Only a test's own call (setPurchasedForTest) marks a
// product paid.
package billing

import android.app.Activity

object PurchaseClient {
    private val paid = HashSet<String>()

    fun isPurchased(productId: String): Boolean = productId in paid

    /** Asks the store to sell [productId]; [callback] hears whether it is paid. */
    fun purchase(activity: Activity, productId: String, callback: (Boolean) -> Unit) {
        callback(isPurchased(productId))
    }

    fun setPurchasedForTest(productId: String, purchased: Boolean) {
        if (purchased) paid.add(productId) else paid.remove(productId)
    }
}
