/*
 * Shows ActionInfoFragment for one action of one workout: the activity reads both value objects
 * from the launching intent's serializable extras, closes if either is absent or of another type,
 * and passes them on to the fragment under the same keys.
 */
package androidx.lifecycle.helper.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.data.vo.ActionListVo
import androidx.lifecycle.data.vo.WorkoutVo
import app.info.ActionInfoFragment
import app.listeners.UiUtils
import dradavia.femalefitness.womenworkout.loseweight.R

class ActionInfoActivity : AppCompatActivity() {

    var actionVo: ActionListVo? = null
    var workoutVo: WorkoutVo? = null

    lateinit var infoFragment: ActionInfoFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_action_info)
        UiUtils.setTransparentStatusBarEmui(this)

        // as? turns a missing extra, or one of another class, into null instead of throwing.
        actionVo = intent.getSerializableExtra("action_data") as? ActionListVo
        workoutVo = intent.getSerializableExtra("workout_data") as? WorkoutVo

        // infoFragment is assigned only past this check, so it stays uninitialised after an early
        // finish.
        if (actionVo == null || workoutVo == null) {
            finish()
            return
        }

        infoFragment = ActionInfoFragment()
        val bundle = Bundle()
        bundle.putSerializable("action_data", actionVo)
        bundle.putSerializable("workout_data", workoutVo)
        infoFragment.arguments = bundle

        // The fragment is added into fl_content of activity_action_info, so setContentView must
        // run before this.
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fl_content, infoFragment, null)
            .commit()
    }
}
