// Stand-in for the Google Fit library's connection controller (common.fit, not served; connecting needs a
// Google account's sign-in, a service that is not rebuilt). A connection asks for the sign-in screen, whose
// result (OK or not) is posted on EventBus as a GoogleFitEvent; disconnecting posts one at once. The connection is
// kept where the Me tab's Google Fit stand-in keeps it (com.fitness.googlefit.GoogleFitUtils).
package common.fit

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.fitness.googlefit.GoogleFitUtils
import org.greenrobot.eventbus.EventBus

class GoogleFitController(val activity: Activity) {

    /** Asks for the sign-in screen through [target], which hands its result to [onActivityResult]. */
    fun connect(target: Fragment) {
        val intent = Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(activity.packageName)
        target.startActivityForResult(intent, REQUEST_CONNECT)
    }

    fun disconnect() {
        GoogleFitUtils.setConnected(activity, false)
        EventBus.getDefault().post(GoogleFitEvent(GoogleFitEvent.DISCONNECTED))
    }

    fun onActivityResult(requestCode: Int, resultCode: Int) {
        if (requestCode != REQUEST_CONNECT) return
        val connected = resultCode == Activity.RESULT_OK
        GoogleFitUtils.setConnected(activity, connected)
        EventBus.getDefault().post(GoogleFitEvent(if (connected) GoogleFitEvent.CONNECTED else GoogleFitEvent.FAILED))
    }

    /** The library's own book-keeping of an event is not kept. */
    fun onEvent(event: GoogleFitEvent) {}

    companion object {
        const val REQUEST_CONNECT = 3002
    }
}
