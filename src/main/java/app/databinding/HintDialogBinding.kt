/*
 * Holds the hint dialog's views, each looked up once from the inflated root.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import dradavia.femalefitness.womenworkout.loseweight.R

/** The hint dialog's views (layout dialog_hint). */
class HintDialogBinding(@JvmField val root: View) {
    /**
     * Kotlin null-checks these non-null fields when they are assigned, so an id missing from the
     * layout throws here at construction, not at first use.
     */
    @JvmField val messageText: TextView = root.findViewById(R.id.tv_hint_message)
    @JvmField val faceIcon: ImageView = root.findViewById(R.id.iv_hint_face)
    @JvmField val skipLayout: View = root.findViewById(R.id.layout_hint_skip)
    @JvmField val confirmLayout: View = root.findViewById(R.id.layout_hint_confirm)
    @JvmField val skipButton: View = root.findViewById(R.id.btn_hint_skip)
    @JvmField val closeButton: View = root.findViewById(R.id.btn_hint_close)

    companion object {
        // Inflated with no parent, so the root's own layout_ attributes are not applied; the
        // caller sets the root as the dialog's content.
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = HintDialogBinding(inflater.inflate(R.layout.dialog_hint, null))
    }
}
