/*
 * Confirms the profile weight sheet for kind 0; every other kind closes it, one listener per
 * button.
 */
import android.view.View
import com.cytevex.widget.picker.WeightSetDialog

/** The profile weight sheet's buttons: 0 confirm, 1 close. */
class WeightSetClickListener(private val kind: Int, private val dialog: WeightSetDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) dialog.confirm() else dialog.dismiss()
    }
}
