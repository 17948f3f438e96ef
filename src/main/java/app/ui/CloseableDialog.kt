package app.ui

import android.app.Dialog
import android.content.Context

/** A dialog whose close button dismisses it (ClickDispatcher case 1); no screen of this version shows one. */
open class CloseableDialog(context: Context) : Dialog(context)
