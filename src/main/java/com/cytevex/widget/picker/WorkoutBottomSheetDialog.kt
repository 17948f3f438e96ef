package com.cytevex.widget.picker

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The settings pickers' sheet: a bottom sheet over the screen that opens it. */
open class WorkoutBottomSheetDialog(context: Context) : BottomSheetDialog(context)
