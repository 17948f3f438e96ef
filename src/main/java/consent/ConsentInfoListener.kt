/*
 * On a successful update, reads the manager's consent information to decide whether the callback
 * gets onSuccess or onError.
 */
package consent

import android.content.Context
import com.google.android.ump.ConsentInformation

/** The consent information was updated: consent is settled unless a form is still to be shown. */
class ConsentInfoListener(
    private val manager: ConsentManager,
    private val context: Context,
    private val callback: ConsentManager.Listener,
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun onConsentInfoUpdateSuccess() {
        val info = manager.consentInformation
        // Only an available form together with a REQUIRED status counts as unfinished. No
        // information, any other status, or no form all give onSuccess.
        if (info != null && info.isConsentFormAvailable && info.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            callback.onError("consent form required")
        } else {
            callback.onSuccess()
        }
    }
}
