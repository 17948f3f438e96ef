package app.ui

import android.app.Dialog
import android.content.Context

/** A prompt the Me tab's rows open (ClickHandler and MultiClickHandler case 0); no row of this version shows one. */
open class PromptDialog(context: Context) : Dialog(context)
