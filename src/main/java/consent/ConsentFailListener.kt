/*
 * Turns a failed update of the consent information into the listener's onError, with a fixed
 * prefix before the form error's message.
 */
package consent

import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

/** The consent information could not be updated. */
class ConsentFailListener(
    private val manager: ConsentManager,
    private val context: Context,
    private val callback: ConsentManager.Listener,
) : ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateFailure(error: FormError) {
        // An error with message x reaches onError as "consent update failed: x".
        callback.onError("consent update failed: " + error.message)
    }
}
