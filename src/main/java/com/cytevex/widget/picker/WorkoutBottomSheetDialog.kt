package com.cytevex.widget.picker

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The app's bottom sheets (pickers, permission prompts): a material bottom sheet over the screen that opens it, which its subclasses fill. */
open class WorkoutBottomSheetDialog(context: Context) : BottomSheetDialog(context) {
    /** The sheets look up the views their own layout holds. */
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id)!!
}
