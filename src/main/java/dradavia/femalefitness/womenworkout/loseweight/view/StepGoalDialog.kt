/*
 * Shows a NumberPicker whose value is an index into the goal list, with the goals as its display
 * strings. Set reads the goal at the chosen index, closes the dialog, and then calls the set
 * listener before the changed listener. The starting goal comes from AppSp when it is positive,
 * otherwise from StepUtils.
 */
package dradavia.femalefitness.womenworkout.loseweight.view

import android.content.Context
import android.view.View
import android.widget.NumberPicker
import androidx.appcompat.app.AppCompatDialog
import app.steps.StepUtils
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp

/**
 * The daily step goal, picked from 1,000 to 40,000 steps in steps of 500, starting at the goal kept; Set closes the
 * dialog and hands the goal to its listeners.
 */
class StepGoalDialog(context: Context) : AppCompatDialog(context) {
    var listener: OnGoalSetListener? = null
    var goalChangedListener: OnGoalChangedListener? = null

    interface OnGoalSetListener {
        fun onGoalSet(goal: Int)
    }

    interface OnGoalChangedListener {
        fun onGoalChanged(goals: Int)
    }

    init {
        setContentView(R.layout.dialog_step_goal)
        setTitle(R.string.step_goal_title)
        // From 1000 to 40000 in steps of 500 there are 79 goals, so the picker's indices run from
        // 0 to 78.
        val goals = (1000..40000 step 500).toList()
        val picker = findViewById<NumberPicker>(R.id.np_goal)!!
        picker.minValue = 0
        picker.maxValue = goals.size - 1
        picker.displayedValues = goals.map { it.toString() }.toTypedArray()
        val current = if (AppSp.stepGoal > 0) AppSp.stepGoal else StepUtils.getGoal(context)
        // Starts on the first goal at or above the current one, so 1,250 rounds up to 1,500 at
        // index 1. A goal above 40,000 matches nothing and falls to the last index.
        picker.value = goals.indexOfFirst { it >= current }.takeIf { it >= 0 } ?: goals.size - 1
        findViewById<View>(R.id.btn_set)!!.setOnClickListener {
            val goal = goals[picker.value]
            dismiss()
            listener?.onGoalSet(goal)
            goalChangedListener?.onGoalChanged(goal)
        }
    }
}
