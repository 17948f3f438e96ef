/*
 * An open bottom sheet base for subclasses to extend; @JvmField exposes properties, an empty
 * array, as a static Java field.
 */
package app.zenleno

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.reflect.KProperty

/** A bottom sheet page (not in the first commit): its close button (ItemClickListener case 0) dismisses it. */
open class BottomDialogFragment : BottomSheetDialogFragment() {
    companion object {
        @JvmField
        val properties: Array<KProperty<Any>> = emptyArray()
    }
}
