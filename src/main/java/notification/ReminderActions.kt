/*
 * Example: package a.b and name LATER give the action a.b.LATER.
 */
package notification

import android.content.Context

object ReminderActions {
    /** The app's own intent action named [name]: the package name, a dot, the name. */
    @JvmStatic
    fun getAction(context: Context, name: String): String = context.packageName + "." + name
}
