package app.listeners2

/** The pickers' sheet under the name the unit and height pickers give it. */
typealias PickerBottomSheet = com.cytevex.widget.picker.WorkoutBottomSheetDialog
