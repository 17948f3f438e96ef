/*
 * Clears the manager's stored form when the form closes, then reports to whichever listener the
 * manager holds.
 */
package consent

import android.content.Context
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

/** The consent form was closed: consent is settled, or the form's error is told. */
class ConsentFormDismissListener(private val manager: ConsentManager, private val context: Context) :
    ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(error: FormError?) {
        manager.consentForm = null
        // With no listener set, nobody is told. An error goes to onFailure, which by default calls
        // onError.
        if (error == null) manager.listener?.onSuccess() else manager.listener?.onFailure(error.message)
    }
}
