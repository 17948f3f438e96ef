/*
 * Wires the daily page's weight card. The set-goal tap opens the weight picker at the last
 * recorded weight, then stores the confirmed weight and unit through HealthPrefs and redraws the
 * card. The record button and the card itself both open the weight record screen.
 */
package module.workout.daily

import android.content.Intent
import android.view.View
import app.listeners2.WeightPickerDialog
import app.listeners2.WeightPickerListener
import branodor.HealthPrefs
import com.zaldadex.daily.DailyFragment
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyWeightRecordActivity
import module.workout.common.weight.WeightUtils

/**
 * The other version's daily page's weight card: "set goal" (shown while no weight is recorded) asks a weight through the
 * weight picker, kept as that day's record in its unit, and the card shows it.
 */
class SetGoalClickListener(private val fragment: DailyFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // no weight yet: the picker opens at 65 kg (in pounds)
        val weight = WeightUtils.getCurrentWeight().toDouble().takeIf { it > 0 } ?: 143.30047042017043
        val picker = WeightPickerDialog(fragment.hostActivity, weight, WeightUtils.getWeightUnit())
        picker.listener = object : WeightPickerListener {
            override fun onConfirm(weight: Double, unit: Int, date: Long) {
                // The weight is saved under the date chosen in the picker, then the unit is saved,
                // and only then is the card redrawn, so the card reads both new values.
                HealthPrefs.saveWeight(weight, date)
                HealthPrefs.changeWeightUnit(unit)
                fragment.updateWeightCard()
            }

            override fun onCancel() {}
        }
        picker.show()
    }
}

/** The weight card's "record" button and the card itself: the weight records open. */
class RecordClickListener(private val fragment: DailyFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.startActivity(Intent(fragment.hostActivity, MyWeightRecordActivity::class.java))
    }
}

class WeightCardClickListener(private val fragment: DailyFragment) : View.OnClickListener {
    /**
     * Each tap builds a fresh RecordClickListener, so the card and the button always do the same
     * thing.
     */
    override fun onClick(view: View) = RecordClickListener(fragment).onClick(view)
}
