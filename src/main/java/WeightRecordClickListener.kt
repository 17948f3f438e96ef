/*
 * Handles the weight record sheet's buttons, one listener per button kind: it moves between the
 * sheet's two steps with slide animations, closes the sheet or confirms it; any kind above 2
 * confirms.
 */
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import com.cytevex.widget.picker.R
import com.cytevex.widget.picker.WeightRecordDialog

/** The weight record sheet's buttons: 0 on to the date, 1 close, 2 back to the weight, 3 confirm. */
class WeightRecordClickListener(private val kind: Int, private val dialog: WeightRecordDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> slide(R.id.layoutStep1, R.id.layoutStep2, R.anim.slide_out_from_left, R.anim.slide_in_from_right)
            1 -> dialog.dismiss()
            2 -> slide(R.id.layoutStep2, R.id.layoutStep1, R.anim.slide_out_from_right, R.anim.slide_in_from_left)
            else -> dialog.confirm()
        }
    }

    private fun slide(from: Int, to: Int, outAnim: Int, inAnim: Int) {
        // Each move hides the outgoing layout and shows the incoming one, each with its own
        // animation, so step 1 and step 2 never show together.
        dialog.findViewById<LinearLayout>(from).visibility = View.GONE
        dialog.findViewById<LinearLayout>(from).startAnimation(AnimationUtils.loadAnimation(dialog.context, outAnim))
        dialog.findViewById<LinearLayout>(to).visibility = View.VISIBLE
        dialog.findViewById<LinearLayout>(to).startAnimation(AnimationUtils.loadAnimation(dialog.context, inAnim))
    }
}
