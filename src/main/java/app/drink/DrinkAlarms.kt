/*
 * Reschedules the water reminder through the shared DrinkModelCenter model; a null context does
 * nothing.
 */
package app.drink

import android.content.Context
import lanredor.DrinkModelCenter

/** The drink settings changed: the water reminder is armed again at its next time. */
fun resetAlarm(context: Context?) {
    if (context != null) DrinkModelCenter.getInstance(context).model.rescheduleReminder()
}
