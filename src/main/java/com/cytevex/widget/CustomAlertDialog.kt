/*
 * A holder for an open Builder that adds nothing to AppCompat's AlertDialog.Builder, so subclasses
 * can extend it.
 */
package com.cytevex.widget

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** The app's question dialog (a message, OK and cancel). */
class CustomAlertDialog {
    open class Builder(context: Context) : AlertDialog.Builder(context)
}
