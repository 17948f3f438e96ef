// Stands for the Firebase Cloud Messaging token request (no registry serves Firebase): there is no messaging
// server, so no token comes and WorkoutSp.fcmId stays empty.
package device

import android.app.AlarmManager
import android.content.Context

object DeviceUtils {
    @JvmStatic
    fun requestFcmToken(context: Context) {}

    /** The messaging installation's id: none here either. */
    @JvmStatic
    fun getId(context: Context): String = ""

    /** The app's own check whether the daily water card (card 5) can work here: its reminder needs the alarm service. */
    @JvmStatic
    fun isCardFiveSupported(context: Context): Boolean = context.getSystemService(AlarmManager::class.java) != null

    @JvmStatic
    fun isSupported(context: Context): Boolean = isCardFiveSupported(context)
}
