/*
 * Builds its content entirely from fragments in one container. refresh is public and rebuilds all
 * three details in a single transaction.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.guide.BodyMeasureDetailFragment
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * The body measures screen (not in the first commit; the dashboard's body card, weight.WeightClickListener type 3,
 * starts it by its class name): a BodyMeasureDetailFragment a part (bust, waist, hips: levels 0 to 2 of the body store
 * WorkoutProgress2; its part through the argument ARG_POSITION). A detail's record button opens the record picker (told
 * by MeasureDialogListener), its goal button the goal picker (told by MeasureProgressListener), through the unnamed
 * dispatchers; its help opens the guide to measuring.
 */
class BodyMeasureRecordActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_body_measure_record)
        // After a recreation the fragment manager restores the three details itself, so adding
        // them again would show each part twice.
        if (savedInstanceState == null) refresh()
    }

    /** Shows each part's detail again. */
    fun refresh() {
        val transaction = supportFragmentManager.beginTransaction()
        for (part in 0..2) {
            val detail = BodyMeasureDetailFragment()
            detail.arguments = Bundle().apply { putInt(BodyMeasureDetailFragment.ARG_POSITION, part) }
            // The first part replaces everything already in the container and the others are added
            // after it. A refresh therefore always ends with exactly three details: the old ones
            // go with part 0, then parts 1 and 2 join in order.
            if (part == 0) transaction.replace(R.id.measureDetails, detail) else transaction.add(R.id.measureDetails, detail)
        }
        // commitNow applies the change before returning, so the details exist as soon as refresh
        // ends.
        transaction.commitNow()
    }
}
