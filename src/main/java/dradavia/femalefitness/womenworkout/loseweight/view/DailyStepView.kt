/*
 * Shows today's step count against the step goal as a round progress bar, in a compact or a large
 * layout picked by a boolean XML attribute. Construction reads that attribute, inflates the
 * layout, binds the child views, sets icons and then calls refreshState, the one place that
 * redraws everything from AppSp flags and StepUtils.todaySteps. Each refreshState releases the
 * current StepManager and builds a new one whose step callback posts a RefreshRunnable to the main
 * looper and an event to EventCenter. Setting a goal through StepGoalDialog enables the goal,
 * clears the pause flag, saves the goal and redraws, while release lets the last StepManager go.
 */
package dradavia.femalefitness.womenworkout.loseweight.view

import app.listeners2.ClickDispatcher3
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat

import app.strings.StringDecoder
import dradavia.femalefitness.womenworkout.loseweight.R.styleable as StyleableAttrs

import app.events.EventBus as EventCenter

import app.listeners.AppUtils

import app.steps.StepUtils

import app.support.StepManager

import display.DensityUtils as DisplayUtils

import app.widget.CenteredImageSpan
import app.widget.RefreshRunnable

import androidx.appcompat.widget.roundprogress.RoundProgressBar

import java.util.Locale

import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp

class DailyStepView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    /**
     * Casting the context to Activity means this view can only be created with an Activity
     * context; any other context throws ClassCastException here.
     */
    var stepManager = StepManager(context as Activity)
    lateinit var title: TextView
    lateinit var emptyText: TextView
    lateinit var unlockText: TextView
    lateinit var unlockButton: View
    lateinit var unlockGroup: Group
    lateinit var currentStepText: TextView
    lateinit var totalStepText: TextView
    lateinit var stepProgress: RoundProgressBar
    /**
     * Nullable and only touched through ?., so refreshState still works with a layout that has no
     * such view.
     */
    var stepIcon: ImageView? = null

    /**
     * Set once from the XML attribute in init before inflation; it picks the layout file and
     * drives many branches in refreshState, and changing it later does not re-inflate anything.
     */
    var large = false

    /** The step manager under the name the step screen releases it by. */
    val stepCounter: StepManager
        get() = stepManager

    /**
     * Both this and refreshStep only redraw through refreshState.
     */
    fun refresh() = refreshState()

    /** The other version's names: the steps shown again, the permission just granted, the counter let go. */
    fun refreshStep() = refreshState()

    fun onPermissionGranted() = checkGoalAndRefresh()

    /**
     * refreshState builds a fresh StepManager, so a later refresh starts tracking again after
     * this.
     */
    fun release() = stepManager.release()

    fun showStepGoalDialog() {
        val dialog = StepGoalDialog(context)
        dialog.listener = object : StepGoalDialog.OnGoalSetListener {
            override fun onGoalSet(goal: Int) {
                try {
                    // The goal is enabled and the pause flag cleared before the goal is saved and
                    // the view redrawn, so refreshState sees the new running state; an exception
                    // is only printed, and whatever steps already ran stay applied.
                    StepManager.setGoalEnabled(context, true)
                    AppSp.stepPaused2 = false
                    StepManager.setGoal(context, goal)
                    refreshState()
                    EventCenter.getInstance().post(StringDecoder.decode("", ""))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        dialog.show()
    }

    /**
     * Prefixes the text with two spaces and lays a centered image span over the first, leaving one
     * space between icon and text; the drawable is bounded to a square of dpToPx(sizeDp), for
     * example 16 dp for the pause and continue icons.
     */
    fun setTextWithIcon(view: TextView, text: String, iconRes: Int, sizeDp: Int) {
        val size = DisplayUtils.dpToPx(context, sizeDp.toFloat())
        val drawable: Drawable = resources.getDrawable(iconRes)
        drawable.setBounds(0, 0, size, size)
        val span = CenteredImageSpan(drawable)
        // the icon span covers the first of the two leading spaces
        val spannable = SpannableString("  $text")
        spannable.setSpan(span, 0, 1, 1)
        view.text = spannable
    }

    /** The activity permission was just granted: with no goal yet it asks for one, else it shows the steps. */
    fun checkGoalAndRefresh() {
        if (AppSp.hasOpenStep) refreshState() else showStepGoalDialog()
    }

    /**
     * When step tracking was never opened, only the unlock group is hidden and the method returns,
     * leaving the texts, progress and StepManager untouched.
     */
    fun refreshState() {
        if (!AppSp.hasOpenStep) {
            unlockGroup.visibility = GONE
            return
        }
        unlockGroup.visibility = VISIBLE

        if (large) {
            emptyText.visibility = VISIBLE
            emptyText.setCompoundDrawables(null, null, null, null)
        } else {
            emptyText.visibility = GONE
        }
        val todayStep = StepUtils.todaySteps

        val goal = AppSp.stepGoal
        currentStepText.text = "$todayStep "
        totalStepText.text = "/$goal " + context.getString(2131821304)
        // Integer percent: 3500 steps of a 7000 goal gives 3500 * 100 / 7000 = 50. A goal of 0
        // skips the update, so the bar keeps its previous value instead of dividing by zero.
        if (goal != 0) {
            stepProgress.progress = todayStep * 100 / goal
        }

        // Releasing before replacing keeps a single live manager and listener for this view, since
        // every refresh creates a new one.
        stepManager.release()
        stepManager = StepManager(context as Activity)
        stepManager.listener = object : StepManager.OnStepChangedListener {
            override fun onStepChanged(step: Int) {
                // The goal passed on is the value read at this refresh; posting to the main looper
                // keeps the view work on the UI thread whatever thread delivers the callback.
                Handler(Looper.getMainLooper()).post(RefreshRunnable(this@DailyStepView, goal))
                EventCenter.getInstance().post(StringDecoder.decode("", ""))
            }
        }
        if (large) {
            // Only the large layout gets a fixed 44 dp button height; the compact one keeps its
            // height from XML.
            unlockButton.layoutParams.height = DisplayUtils.dpToPx(context, 44f)
        }
        unlockText.setCompoundDrawables(null, null, null, null)
        // Paused state: the button is shown as a continue action with white text, and the progress
        // bar is dimmed to half opacity.
        if (AppSp.stepPaused2) {
            unlockButton.visibility = VISIBLE
            unlockText.visibility = VISIBLE
            unlockButton.setBackgroundResource(R.drawable.bg_round_gradient_r_90_ripple)
            unlockText.setTextColor(context.resources.getColor(R.color.white))
            val continu = context.getString(2131821435).uppercase(Locale.getDefault())
            setTextWithIcon(unlockText, continu, R.drawable.icon_exe_continue, 16)
            stepProgress.alpha = 0.5f
            if (large) {
                stepIcon?.alpha = 0.5f
                currentStepText.alpha = 0.5f
                totalStepText.alpha = 0.5f
            } else {
                // The compact layout dims no numbers, so it swaps the goal text for a
                // parenthesised string instead; the running branch below puts the "/goal" form
                // back.
                totalStepText.text = StringBuilder().append('(').append(context.getString(2131821123))
                    .append(')').toString()
            }
        } else {
            // Running state: the compact layout hides the button entirely, while the large one
            // keeps it as an outlined pause action with gray text.
            if (!large) {
                unlockButton.visibility = GONE
                unlockText.visibility = GONE
            } else {
                unlockButton.setBackgroundResource(R.drawable.bg_round_solid_stroke_ccc_r_90_ripple)
                unlockText.setTextColor(context.resources.getColor(R.color.gray_444))
                val pause: String =
                    context.getString(2131821122).uppercase(Locale.getDefault())
                setTextWithIcon(unlockText, pause, R.drawable.icon_step_pause, 16)
            }
            stepProgress.alpha = 1f
            if (large) {
                stepIcon?.alpha = 1f
                currentStepText.alpha = 1f
                totalStepText.alpha = 1f
            } else {
                totalStepText.text = "/$goal " + context.getString(2131821304)
            }
        }
    }

    /**
     * The large flag has to be read before inflation because it decides which layout file is
     * inflated; the non-null fields below would throw if a layout lacked one of these ids.
     */
    init {
        val array =
            context.obtainStyledAttributes(attrs, StyleableAttrs.DailyStepView)
        var n = array.indexCount
        for (i in 0 until n) {
            val attr = array.getIndex(i)
            val index = 0
            when (attr) {
                index -> large = array.getBoolean(attr, false)
            }
        }
        array.recycle()
        val resId = if (large) R.layout.layout_daily_step_large else R.layout.layout_daily_step
        LayoutInflater.from(context).inflate(resId, this)
        title = findViewById(R.id.tv_title)
        emptyText = findViewById(R.id.tv_empty)
        unlockText = findViewById(R.id.tv_unlock)
        unlockButton = findViewById(R.id.btn_unlock)
        unlockGroup = findViewById(R.id.group_unlock)
        currentStepText = findViewById(R.id.tv_current_step)
        totalStepText = findViewById(R.id.tv_total_step)
        stepProgress = findViewById(R.id.step_progress)
        stepIcon = findViewById(R.id.iv_step_icon)
        applyLeftIcon(this, title, R.drawable.icon_daily_step_a)
        applyLeftIcon(this, emptyText, R.drawable.icon_daily_step_b)
        val open: String = context.getString(2131821385)
        setTextWithIcon(unlockText, open, R.drawable.icon_general_unlock_w, 18)
        if (large) {
            title.text = context.getString(2131821350)
        }
        // The first draw runs only after every view field is bound, because refreshState reads
        // them all.
        refreshState()
        unlockButton.setOnClickListener(
            ClickDispatcher3(
                this, 5
            )
        )
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Puts the drawable at the start of tv as a square of size pixels, 18 dp by default; when
         * the drawable cannot be found, tv is left unchanged.
         */
        fun applyLeftIcon(
            view: DailyStepView,
            tv: TextView,
            res: Int,
            size: Int = AppUtils.dpToPx(view.context, 18f)
        ) {
            val drawable = ContextCompat.getDrawable(view.context, res)
            drawable?.let {
                it.setBounds(0, 0, size, size)
                tv.setCompoundDrawables(it, null, null, null)
            }
        }
    }
}
