/*
 * Shows and edits the amount of one exercise from PlanEditCache.currentAction. The setup copies
 * the action's id and time into fields, labels the save button by addToPlan, and loads all
 * exercises asynchronously. The load callback fills exerciseVo, the step and minimum, the name and
 * the info link, then draws the amount. Each button dispatcher receives this activity and a case
 * number.
 */
package com.zaldadex.workout.mytraining

import actions.ActionDataLoader
import android.widget.TextView
import androidx.lifecycle.data.vo.ActionFrames
import app.exercise.ExerciseVo
import app.history.CalendarClickListener
import app.history.ExerciseClickListener
import app.plan.ClickRouter
import app.plan.ControlClickListener
import app.plan.LaunchActionClickListener
import app.strings.StringDecoder
import base.ActivityHolder
import dradavia.femalefitness.womenworkout.loseweight.R
import planedit.PlanEditCache

/**
 * The preview of one exercise of an own plan (PlanEditCache.currentAction): its name and its seconds or repetitions,
 * changed by "-" and "+" ([timeStep], not below [minTime]), and its info page. The intent's flag ([addToPlan]) tells
 * whether the exercise, picked in the library, is added to the plan being made, or an exercise of the plan has its
 * time changed. Its buttons' dispatchers: "+" app.plan.ControlClickListener, close app.history.CalendarClickListener, save
 * app.history.ExerciseClickListener (case 1 each), "-" app.plan.ClickRouter (case 0).
 */
open class ActionPreviewActivity : ActivityHolder() {

    /**
     * Lazy, so the intent is read on first use, after the activity has one; a missing extra reads
     * as false.
     */
    @JvmField val addToPlan: Lazy<Boolean> = lazy { intent.getBooleanExtra(StringDecoder.decode("", ""), false) }

    @JvmField var exerciseVo: ExerciseVo? = null
    @JvmField var exerciseMap: Map<Int, @JvmSuppressWildcards ExerciseVo>? = null
    @JvmField var actionId = 0
    @JvmField var time = 0
    @JvmField var timeStep = 1
    @JvmField var minTime = 1
    /** The preview's display mode, which app.listeners2.DialogClickListener2 (case 1) sets back to the default; no button here switches it. */
    @JvmField var currentMode = 0
    @JvmField var defaultMode = 0

    override fun getLayoutId(): Int = R.layout.activity_my_action_preview

    override fun initView() {
        // With no current action the screen closes at once; the return passes on finish()'s Unit.
        val action = PlanEditCache.currentAction ?: return finish()
        actionId = action.actionId
        time = action.time
        findViewById<TextView>(R.id.btn_save)!!.setText(if (addToPlan.value) R.string.add else R.string.save)
        ActionDataLoader.getInstance().from(this).load(object : ActionDataLoader.WorkoutLoadCallback {
            override fun onLoaded(exercises: Map<Int, ExerciseVo>, frames: Map<Int, ActionFrames>) {
                exerciseMap = exercises
                // An id missing from the loaded map leaves the step and minimum at 1 and sets no
                // name, info link or amount.
                val exercise = exercises[actionId] ?: return
                exerciseVo = exercise
                // Timed exercises move in 5-second steps from at least 10 s, alternating ones in
                // twos from 2, and the rest by 1 from 1; e.g. a timed 30 shows 30s and steps to 25
                // or 35.
                timeStep = if (exercise.isTimed()) 5 else if (exercise.alternation) 2 else 1
                minTime = if (exercise.isTimed()) 10 else if (exercise.alternation) 2 else 1
                findViewById<TextView>(R.id.tv_action_name)!!.text = exercise.name
                findViewById<TextView>(R.id.tv_info)!!.setOnClickListener(LaunchActionClickListener(this@ActionPreviewActivity, frames))
                updateTimeView()
            }
        })
        findViewById<TextView>(R.id.btn_less)!!.setOnClickListener(ClickRouter(this, 0))
        findViewById<TextView>(R.id.btn_more)!!.setOnClickListener(ControlClickListener(this, 0))
        findViewById<TextView>(R.id.btn_close)!!.setOnClickListener(CalendarClickListener(this, 1))
        findViewById<TextView>(R.id.btn_save)!!.setOnClickListener(ExerciseClickListener(this, 1))
    }

    fun updateTimeView() {
        // While exerciseVo is still null, the amount is shown as a count, e.g. x30, even for a
        // timed exercise.
        findViewById<TextView>(R.id.tv_action_num)!!.text = if (exerciseVo?.isTimed() == true) "${time}s" else "x$time"
    }

    /**
     * Redraws only the amount; currentMode itself changes nothing that this screen draws.
     */
    fun refreshMode() = updateTimeView()

    companion object {
        /** The properties the dispatchers read through the screen (none: its views are found by hand). */
        @JvmField
        val delegatedProperties: Array<kotlin.reflect.KProperty<Any>> = emptyArray()
    }
}
