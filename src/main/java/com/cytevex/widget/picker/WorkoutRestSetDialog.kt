/*
 * A bottom-sheet dialog for picking a rest adjustment from five picker slots, which reports the
 * result to a RestSetListener. The constructor inflates the layout and passes it to the overridden
 * setContentView. That method sets up the sheet callback, the picker's 0..4 range and its starting
 * slot, and the picker and button handlers. showWithListener stores the listener before showing,
 * so set it that way for callbacks to fire. confirm sends selectedValue to onConfirm, marks the
 * dialog confirmed and then dismisses, so the dismiss override reports onCancel only for closes
 * that do not go through confirm.
 */
package com.cytevex.widget.picker

import android.content.Context
import android.view.View

import com.base.text.style.StringUtils

import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlinx.android.synthetic.main.layout_workout_rest_set_picker.*

import unnamed.ClickHandler

/**
 * selectedValue holds a rest value such as -5, not a picker slot; valueToIndex converts it when
 * the picker is set up.
 */
class WorkoutRestSetDialog @JvmOverloads constructor(context: Context, private var selectedValue: Int = 0) : WorkoutBottomSheetDialog(context) {
    private var listener: RestSetListener? = null
    private var confirmed = false

    init {
        val contentView = layoutInflater.inflate(R.layout.layout_workout_rest_set_picker, null)
        setContentView(contentView)

        StringUtils.applyFont(context, R.font.lato_regular, 0, restPicker)
        StringUtils.applySecondaryFont(context, R.font.lato_regular, 1, restPicker)
    }

    fun confirm() {
        listener?.onConfirm(selectedValue)
        // This must be set before dismiss() runs, or the dismiss override would report a cancel
        // right after the confirm.
        confirmed = true
        dismiss()
    }

    fun setSelectedValue(value: Int) {
        selectedValue = value
    }


    override fun dismiss() {
        super.dismiss()
        // Back presses and other cancels also end here, because Dialog.cancel calls dismiss, so
        // they reach onCancel too.
        if (!confirmed) {
            listener?.onCancel()
        }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        val parent: View = view.parent as View
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(parent)
        val callback = RestSheetCallback(behavior)
        behavior.setBottomSheetCallback(callback)

        // Five slots, 0..4, one per value listed in valueToIndex.
        restPicker.maxValue = 4
        restPicker.minValue = 0
        // The picker works in slots, so a stored value of 5 shows at slot 3 and an unlisted value
        // such as 7 starts at slot 2.
        restPicker.value = valueToIndex(selectedValue)

        restPicker.setOnValueChangedListener(RestValueChangeListener(this))
        btnPositive.setOnClickListener(
                ClickHandler(0, this)
        )
        btnNegative.setOnClickListener(ClickHandler(1, this))
    }

    fun showWithListener(listener_: RestSetListener) {
        listener = listener_
        show()
    }

    // Maps a rest value (-10..10 in steps of 5) to its picker index
    fun valueToIndex(value: Int): Int {
        // Any value other than the five listed falls back to slot 2, the slot for 0.
        return when (value) {
            -10 -> 0
            -5 -> 1
            0 -> 2
            5 -> 3
            10 -> 4
            else -> 2
        }
    }

    // Maps a picker index back to its rest value
    fun indexToValue(index: Int): Int {
        // Any index outside 0..4 maps to 0, the same value as valueToIndex's fallback slot.
        return when (index) {
            0 -> -10
            1 -> -5
            2 -> 0
            3 -> 5
            4 -> 10
            else -> 0
        }
    }
}
