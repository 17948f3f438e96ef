// Stands for the Firebase Cloud Messaging token request (no registry serves Firebase): there is no messaging
// server, so no token comes and WorkoutSp.fcmId stays empty.
package device

import android.content.Context

object DeviceUtils {
    @JvmStatic
    fun requestFcmToken(context: Context) {}

    /** The messaging installation's id: none here either. */
    @JvmStatic
    fun getId(context: Context): String = ""
}
