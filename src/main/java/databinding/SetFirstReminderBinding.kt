/*
 * Holds the first-reminder sheet's views as @JvmField properties, which Java reads as plain public
 * fields without getters.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import dradavia.femalefitness.womenworkout.loseweight.view.FirstReminderPicker

/** The views of activity_first_remider (the first-reminder sheet), as its view binding holds them. */
class SetFirstReminderBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val btnSkip: AppCompatTextView,
    @JvmField val divider: View,
    @JvmField val lyContent: ConstraintLayout,
    @JvmField val reminderPicker: FirstReminderPicker,
    @JvmField val tvBtn: AppCompatTextView,
    @JvmField val tvTitle: TextView,
    @JvmField val viewMask: View
) {
    /** The mask and the sheet under the names SetFirstReminderRunnable reads. */
    @JvmField val maskView: View = viewMask
    /**
     * Set once from lyContent at construction and never reassigned, so it always refers to the
     * same view object as lyContent.
     */
    @JvmField val containerView: ConstraintLayout = lyContent
}
