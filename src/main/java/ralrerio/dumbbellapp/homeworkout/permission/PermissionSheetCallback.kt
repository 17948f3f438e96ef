/*
 * Snaps a bottom sheet back to expanded as soon as a drag starts, so swiping can neither collapse
 * nor hide it; slide offsets are ignored. The go-to-settings sheet uses the same class under
 * another name.
 */
package ralrerio.dumbbellapp.homeworkout.permission

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Keeps a permission sheet open: dragged, it goes back to expanded (back or its button close it). */
class PermissionSheetCallback(private val behavior: BottomSheetBehavior<View>) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}

typealias GoToSetSheetCallback = PermissionSheetCallback
