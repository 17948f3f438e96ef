/*
 * Sets the bottom sheet back to expanded the moment a drag starts, so a swipe can neither collapse
 * nor hide it; slide offsets are ignored.
 */
package com.cytevex.widget.picker

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Keeps the rest picker's sheet open while it is dragged: it closes through its buttons. */
class RestSheetCallback(private val behavior: BottomSheetBehavior<*>) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_DRAGGING) behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
