/*
 * Lists the plans of the stored index order as plain text rows. Tapping a row saves that plan id
 * in AppSp.userGuideChoosePlan, sends it back with RESULT_OK as an intent extra under the key
 * StringDecoder.decode returns, and closes the screen.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.content.Intent
import android.widget.ArrayAdapter
import android.widget.ListView
import app.strings.StringDecoder
import app.support.WorkoutTitles
import base.ActivityHolder
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp
import dradavia.femalefitness.womenworkout.loseweight.utils.IndexOrderUtil

/**
 * The guide success screen's "other plan" list (app.history.CalendarClickListener, case 2): the plans of the workouts
 * tab, in its order; a pick is kept as the guide's chosen plan and handed back under the key
 * NewUserGuideSuccessActivity.onActivityResult reads.
 */
class ChoosePlanActivity : ActivityHolder() {

    companion object {}

    override fun getLayoutId(): Int = R.layout.activity_choose_plan

    override fun initView() {
        // orderList may be null, which gives no rows. Only positive ids are kept, so section ids
        // and 0 are dropped: [-1, 3, -2, 5] gives two rows, for 3 and 5.
        val plans = IndexOrderUtil.getIndexOrder().orderList.orEmpty().filter { it > 0 }
        val list = findViewById<ListView>(R.id.lv_plans)!!
        // The titles are built in the same order as plans, so a row's position indexes plans
        // directly in the click handler.
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, plans.map { WorkoutTitles.getChallengeTitle(this, it) })
        list.setOnItemClickListener { _, _, position, _ ->
            AppSp.userGuideChoosePlan = plans[position]
            setResult(RESULT_OK, Intent().putExtra(StringDecoder.decode("", ""), plans[position]))
            finish()
        }
    }
}
