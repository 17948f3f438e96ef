/*
 * On close, it releases the exit ad through AlriDorManager's single instance with this activity,
 * then finishes the activity.
 */
package quit

import android.app.Activity
import app.alridor.AlriDorManager

/** The quit dialog's close (its button, or back on it): the exit ad is let go and the main screen closes. */
class ExitDialogCallback(private val activity: Activity) : AlriDorManager.CloseListener {
    override fun close() {
        AlriDorManager.getInstance().release(activity)
        activity.finish()
    }
}
