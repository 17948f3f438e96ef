/*
 * Keeps one shared instance that holds the consent information, the pending form and the listener;
 * the consent listeners read these, and the dismiss listener clears the form.
 */
package consent

import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation

/** Holds the user-consent state the app asks for at start (the consent platform's information and who hears the answer). */
class ConsentManager private constructor() {

    /** Hears the end of the consent request. */
    interface Listener {
        fun onSuccess()
        fun onError(message: String)

        /** The consent form is shown; the main screen names onError onFailure. */
        fun onFormShow() {}

        /**
         * Unless a listener overrides it, onFailure passes its message on to onError.
         */
        fun onFailure(message: String) = onError(message)
    }

    var listener: Listener? = null
    var consentInformation: ConsentInformation? = null

    /** The consent form still to show (none: the platform never has one). */
    var consentForm: ConsentForm? = null

    companion object {
        /**
         * Created once, when the companion is first used; the private constructor keeps it the
         * only instance.
         */
        private val instance = ConsentManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
