package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.guide.BodyMeasureDetailFragment
import app.listeners3.MeasureDialogListener
import app.listeners3.MeasureProgressListener
import app.progress.WorkoutProgress2
import app.support.PickerValues
import app.zenleno.GoalPickerActivity
import app.zenleno.ZenleNoPickerDialog
import branodor.HealthPrefs
import units.UnitFormatter
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * The body measures screen (not in the first commit; the dashboard's body card, weight.WeightClickListener type 3,
 * starts it by its class name). A row a part (bust, waist, hips: levels 0 to 2 of the body store WorkoutProgress2)
 * with its value, and one with its goal: a tap on the value records it (the record picker, told by
 * MeasureDialogListener), on the goal sets it (the goal picker, told by MeasureProgressListener). Under them, a
 * BodyMeasureDetailFragment a part (its part through the argument ARG_POSITION): value or goal bar, chart, record and
 * goal buttons (the same pickers through the unnamed dispatchers), its help opens the guide to measuring.
 */
class BodyMeasureRecordActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_body_measure_record)
        refresh()
        if (savedInstanceState == null) for (part in 0..2) {
            val detail = BodyMeasureDetailFragment()
            detail.arguments = Bundle().apply { putInt(BodyMeasureDetailFragment.ARG_POSITION, part) }
            supportFragmentManager.beginTransaction().add(R.id.measureDetails, detail).commit()
        }
    }

    /** Shows each part's value and goal again. */
    fun refresh() {
        val list = findViewById<LinearLayout>(R.id.measureList)
        list.removeAllViews()
        val unit = UnitFormatter.heightUnitLabel(HealthPrefs.getCurrentHeightUnit())
        for (part in 0..2) {
            val value = TextView(this)
            value.text = getString(R.string.body_measure_value, PickerValues.getUnitLabel(part, this),
                WorkoutProgress2.getCurrentValue(part), unit)
            value.setOnClickListener {
                val dialog = ZenleNoPickerDialog(this, part)
                dialog.holder = MeasureDialogListener(this, dialog)
                dialog.show()
            }
            list.addView(value)
            val target = WorkoutProgress2.getTarget(part)
            val goal = TextView(this)
            goal.text = if (target < 0.01f) getString(R.string.btn_set_a_goal) else getString(R.string.edit_goal) + " $target $unit"
            goal.setOnClickListener {
                val picker = GoalPickerActivity(this, part)
                picker.listener = MeasureProgressListener(this, picker)
                picker.show()
            }
            list.addView(goal)
        }
    }
}
