package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.widget.TextView
import app.actions.ActionNames
import base.ActivityHolder
import dradavia.femalefitness.womenworkout.loseweight.R
import planedit.PlanEditCache

/**
 * The preview of an exercise picked for an own plan (PlanEditCache.currentAction): its name and its
 * seconds or repetitions ([progress], changed by [step]).
 */
class MyActionPreviewActivity : ActivityHolder() {
    @JvmField var progress = 0
    @JvmField var step = 1

    override fun getLayoutId(): Int = R.layout.activity_my_action_preview

    override fun initView() {
        val action = PlanEditCache.currentAction
        progress = action?.time ?: 0
        step = if ("s" == action?.unit) 5 else 1
        findViewById<TextView>(R.id.tv_action_name)!!.text = action?.let { ActionNames.getActionName(it.actionId) } ?: ""
        refreshPreview()
    }

    fun refreshPreview() {
        val unit = if ("s" == PlanEditCache.currentAction?.unit) "s" else "x"
        findViewById<TextView>(R.id.tv_action_num)!!.text = if (unit == "s") "${progress}s" else "x$progress"
    }

    fun finishPreview() {
        finish()
    }
}
