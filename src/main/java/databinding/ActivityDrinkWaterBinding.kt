/*
 * Finds the add-drink panel's views once, at bind time: bind finds the dialog_drinking view under
 * the layout root, and DialogDrinking looks up its eight views only inside that panel.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.view.DrinkWaterAnimView

/** The views of layout activity_drink_water that the add-drink screen reads: the drink panel, [dialogDrinking]. */
class ActivityDrinkWaterBinding private constructor(val root: View, val dialogDrinking: DialogDrinking) {

    /**
     * Each property has a non-null type, so an id not found under the panel fails the
     * construction, and a missing view shows at bind rather than at first use.
     */
    class DialogDrinking(root: View) {
        val tvDrinking: TextView = root.findViewById(R.id.tv_drinking)
        val drinkAnim: DrinkWaterAnimView = root.findViewById(R.id.drink_anim)
        val ivFinish: ImageView = root.findViewById(R.id.iv_finish)
        val tvHistory: TextView = root.findViewById(R.id.tv_history)
        val tvDone: TextView = root.findViewById(R.id.tv_done)
        val tvInfo: TextView = root.findViewById(R.id.tv_info)
        val tvSubTitle: TextView = root.findViewById(R.id.tv_sub_title)
        val lyWaterNotification: LinearLayout = root.findViewById(R.id.ly_water_notification)
    }

    companion object {
        @JvmStatic
        fun bind(root: View) = ActivityDrinkWaterBinding(root, DialogDrinking(root.findViewById(R.id.dialog_drinking)))
    }
}
