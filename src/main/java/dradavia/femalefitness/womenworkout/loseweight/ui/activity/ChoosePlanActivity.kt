package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.strings.StringDecoder
import core.PlanProvider

/**
 * The new-user guide's "other plan" (not in the first commit; NewUserGuideSuccessActivity opens it for a result through
 * app.history.CalendarClickListener case 2): the level plans (core.PlanProvider), one row each; a tap hands the chosen
 * plan's id back under the key the success screen reads, and that screen starts the plan.
 */
class ChoosePlanActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        for (plan in PlanProvider.getPlans(this).values) {
            list.addView(TextView(this).apply {
                text = plan.name
                textSize = 18f
                setPadding(48, 48, 48, 48)
                setOnClickListener {
                    setResult(RESULT_OK, Intent().putExtra(StringDecoder.decode("", ""), plan.id))
                    finish()
                }
            })
        }
        setContentView(list)
    }

    companion object
}
