package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import app.strings.StringDecoder
import fitness.app.home.index.helper.WorkoutUtils

/**
 * Not in the first commit: the new-user guide's success screen opens it from its "other plan" link. The user picks
 * another of the day plans; it goes back (RESULT_OK) under the key the success screen reads (hidden: it comes out as "").
 */
class ChoosePlanActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val plans = WorkoutUtils.getPlanList(this)
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, plans.map { it.name })
        list.setOnItemClickListener { _, _, position, _ ->
            setResult(RESULT_OK, Intent().putExtra(StringDecoder.decode("", ""), plans[position].actionId))
            finish()
        }
        setContentView(list)
    }

    companion object
}
