/*
 * Shows short Snackbars from the given view. Only show with an icon puts a drawable before the
 * text and adds an optional callback. The other entry points show plain text.
 */
package snackbar

import android.app.Activity
import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Short messages at the bottom of a screen, with an icon before the text. */
object SnackbarUtil {
    @JvmStatic
    fun show(activity: Activity, view: View, text: String, iconRes: Int, callback: Snackbar.Callback?) {
        val bar = Snackbar.make(view, text, Snackbar.LENGTH_SHORT)
        // If the snackbar_text view is not found, the icon is skipped. A relative start drawable
        // lands on the right in right-to-left layouts.
        bar.view.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)
            ?.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
        if (callback != null) bar.addCallback(callback)
        bar.show()
    }

    @JvmStatic
    fun showIconMessage(activity: Activity, view: View, text: String, iconRes: Int, callback: Snackbar.Callback?) =
        show(activity, view, text, iconRes, callback)

    /**
     * Goes to the plain overload, so no icon is shown.
     */
    @JvmStatic
    fun showMessage(activity: Activity, view: View, text: String) = show(activity, view, text)

    @JvmStatic
    fun showError(activity: Activity, view: View, text: String) {
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showSnackbar(context: Context?, view: View, text: String) = show(context, view, text)

    fun show(context: Context?, view: View, text: String) {
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * getString throws when textRes is not a string resource.
     */
    @JvmStatic
    fun show(context: Context, view: View, textRes: Int) {
        show(context, view, context.getString(textRes))
    }
}
