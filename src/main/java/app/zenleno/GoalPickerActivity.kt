/*
 * Builds a bottom-sheet dialog that collects a goal value over two steps, each with an integer, a
 * decimal and a unit picker. Step 1 is shown and step 2 is hidden at first. The init block stores
 * a target from WorkoutProgress2 and the start time, inflates the layout and prepares all six
 * pickers. It then calls setContentView, which clamps that target to the range start, sets the
 * labels and fills step 1 from the current display value. computeGoal reads step 1 back into a
 * number and caches both unit forms.
 */
package app.zenleno

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.picker.NumberPickerView
import binding.viewBinding
import app.insets.applyInsets
import app.listeners.AppUtils
import app.listeners.WorkoutDataHelper
import app.listeners2.ClickDispatcher2
import app.listeners2.ClickDispatcher3
import app.listeners2.NumberFormatUtils
import app.listeners2.PickerBottomSheet
import app.listeners2.StringFormatter
import app.support.PickerValues as ValuePicker
import app.progress.WorkoutProgress2
import app.strings.StringDecoder
import app.support.PickerValues
import units.UnitFormatter
import app.zenleno.WeightPickerListener as ProgressStatus
import branodor.HealthPrefs
import kotlin.math.max
import kotlin.math.min
import dradavia.femalefitness.womenworkout.loseweight.R

// Two-step picker dialog; each step has an integer, a decimal and a unit picker.
class GoalPickerActivity @JvmOverloads constructor(
    context: Context,
    @JvmField val unitSystem: Int = 0,
    @JvmField val range: IntRange = 10..160
) : PickerBottomSheet(context) {

    /**
     * setContentView fills both step labels from the same string resource with the same arguments,
     * so they show identical text.
     */
    private val step1Text        by viewBinding<TextView>(R.id.tvStep1)
    private val step2Text        by viewBinding<TextView>(R.id.tvStep2)

    private val title1           by viewBinding<TextView>(R.id.title1)
    private val btnPositive1     by viewBinding<TextView>(R.id.btnPositive1)
    private val btnNegative1     by viewBinding<TextView>(R.id.btnNegative1)

    /**
     * Unlike the step 1 views above, the step 2 title and buttons are public.
     */
    val title2           by viewBinding<TextView>(R.id.title2)
    val btnPositive2     by viewBinding<TextView>(R.id.btnPositive2)
    val btnNegative2     by viewBinding<TextView>(R.id.btnNegative2)

    private val intPicker1       by viewBinding<NumberPickerView>(R.id.integerPicker1)
    /**
     * The JvmName keeps this getter's JVM signature apart from the public getDecimalPicker1()
     * below; the unit and step 2 pickers use the same pattern.
     */
    @get:JvmName("decimalPicker1View") private val decimalPicker1   by viewBinding<NumberPickerView>(R.id.decimalPicker1)
    @get:JvmName("unitPicker1View") private val unitPicker1      by viewBinding<NumberPickerView>(R.id.unitPicker1)

    private val intPicker2       by viewBinding<NumberPickerView>(R.id.integerPicker2)
    @get:JvmName("decimalPicker2View") private val decimalPicker2   by viewBinding<NumberPickerView>(R.id.decimalPicker2)
    @get:JvmName("unitPicker2View") private val unitPicker2      by viewBinding<NumberPickerView>(R.id.unitPicker2)

    /**
     * These are lateinit, so reading them before setContentView or bindPicker assigns them throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var intValues1: Array<String>
    private lateinit var decValues1: Array<String>
    private lateinit var unitValues1: Array<String>

    /**
     * Set from HealthPrefs.getCurrentHeightUnit() in setContentView, where it chooses which clamp
     * applies to heightCm.
     */
    private var weightUnitIndex = 0
    @JvmField var goalValue       = 0.0
    /**
     * Starts as the stored target for unitSystem and is raised to at least range.first in
     * setContentView.
     */
    private var heightCm        = 0.0

    /**
     * No method in this class calls it.
     */
    @JvmField var listener : StepCallback ?= null
    @JvmField var startTime: Long = 0L


    fun getIntegerPicker1(): NumberPickerView = this.intPicker1

    fun getDecimalPicker1(): NumberPickerView = this.decimalPicker1

    fun getUnitPicker1(): NumberPickerView = this.unitPicker1

    fun getIntegerPicker2(): NumberPickerView = this.intPicker2

    fun getDecimalPicker2(): NumberPickerView = this.decimalPicker2

    fun getUnitPicker2(): NumberPickerView = this.unitPicker2

    @JvmField var lastValueS = 0.0
    @JvmField var lastValueT = 0.0

    @JvmField var lastValueW = 0.0
    @JvmField var integerValues: Array<String>? = null
    @JvmField var decimalValues: Array<String>? = null
    @JvmField var unitValues: Array<String>? = null

    /**
     * The init block runs before the fields declared below it, such as savedValues and
     * displayedMetric, are initialized. setContentView is called from here, so it must not rely on
     * those fields.
     */
    init {
        // heightCm must be set before setContentView runs on the next lines, because that method
        // clamps it.
        heightCm = WorkoutProgress2.getTarget(this.unitSystem).toDouble()
        startTime = System.currentTimeMillis()
        val view = layoutInflater.inflate(R.layout.layout_body_record_goal_picker, null)
        setContentView(view)
        view.findViewById<ViewGroup>(R.id.layoutStep1).visibility = View.VISIBLE
        view.findViewById<ViewGroup>(R.id.layoutStep2).visibility = View.GONE

        // Both picker sets are found by id on the freshly inflated view and prepared, step 2 first
        // and then step 1.
        val gps2  = intArrayOf(R.id.integerPicker2, R.id.decimalPicker2, R.id.unitPicker2).map { id -> view.findViewById<NumberPickerView>(id) }.toTypedArray()
        val gps1 = intArrayOf(R.id.integerPicker1, R.id.decimalPicker1, R.id.unitPicker1).map { id -> view.findViewById<NumberPickerView>(id) }.toTypedArray()
        PickerValues.initPickers(context,*gps2)
        PickerValues.initPickers(context,*gps1)
    }

    /**
     * Three slots start at -1; this class never reads them.
     */
    @JvmField val savedValues = arrayOf(-1, -1, -1)

    /**
     * These cache the last result of computeGoal in both unit forms, so a conversion is redone
     * only when the picked value changes.
     */
    private var displayedMetric = 0.0
    private var displayedImperial = 0.0

    /**
     * Fills the NumberPicker with the range values and selects the clamped integer value
     * @param view Target picker
     * @param cm Target value (cm or inch)
     */
     fun bindPicker(cm: Double, view: NumberPickerView, metric: Boolean) {
        intValues1  =  PickerValues.buildValues(this.range.first, this.range.last, metric)
        view.displayedValues = this.intValues1

        var finalInt = cm.toInt()
        if (finalInt > intValues1.last().toInt()) {
            finalInt = intValues1.last().toInt()
        } else if (finalInt < intValues1.first().toInt()) {
            finalInt = intValues1.first().toInt()
        }

        // indexOf returns -1 when no entry matches; the max below turns that into index 0.
        val calculatedIndex = intValues1.indexOf(finalInt.toString())

        val setIndex= max(calculatedIndex, 0)

        val maxInit = min(setIndex, intValues1.size - 1)
        view.setValue(maxInit)
    }
    override fun setContentView(view : View) {
        super.setContentView(view)
        view.applyInsets()
        val q = WorkoutProgress2
        weightUnitIndex = HealthPrefs.getCurrentHeightUnit()

        // The two ifs nest without braces, so the inner check applies only in the imperial case.
        // For example, heightCm = 20 gives 20 / 2.54 ≈ 7.87, which is below the default start of
        // 10, so heightCm is replaced by the converted range start.
        if (UnitFormatter.isImperial(weightUnitIndex))
            if (heightCm / 2.54 < this.range.first)
                heightCm = UnitFormatter.convertFrom(this.range.first.toDouble(), 3)
        // In the metric case, a heightCm of 5 is raised to the default start of 10.
        if (UnitFormatter.isMetricHeight(weightUnitIndex))
            if (heightCm < this.range.first)
                heightCm = this.range.first.toDouble()
        val stepText1 = context.getString(R.string.current_weight_title, StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        this.step1Text.text = stepText1
        val stepText2 = context.getString(R.string.current_weight_title, StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        this.step2Text.text = stepText2
        // unitSystem 0 and 1 each have their own title; any other value falls back to the generic
        // unit text.
        val resolvedTitle =  when (this.unitSystem) {
            0    -> context.getString(R.string.hub_weight_text1)
            0x1 -> context.getString(R.string.hub_weight_text2)
            else  -> context.getString(R.string.unit_text)
        }
        PickerValues.setLabel(context,title1, resolvedTitle)
        this.title1.setOnClickListener(ClickDispatcher2(this, 0x2))
        // ── Init Step 1: goal value ───────────────────────────────
        this.goalValue = q.getDisplayValue(this.unitSystem).toDouble()

        // ── Build int values ──────────────────────────────────────
        intValues1 = PickerValues.buildValues(this.range.first, this.range.last,
            HealthPrefs.getCurrentHeightUnit() == 0)

        // The integer part of goalValue is looked up as a string. A miss gives -1, which the max
        // turns into 0, the first entry.
        val getIndexIntInit = intValues1.indexOf(AppUtils.getIntegerPart(goalValue))
        val setIndex= max(getIndexIntInit, 0)

        val maxInit = min(setIndex, intValues1.size - 1)
        ValuePicker.setValues(this.getIntegerPicker1(), maxInit, intValues1)
        this.decValues1 = PickerValues.buildRange(0, 9)
        // The decimal picker is limited to the ten entries 0 to 9, and its index comes from
        // goalValue.
        val decIndexInit = PickerValues.indexOfValue(goalValue)
        ValuePicker.setValues(this.getDecimalPicker1(), decIndexInit, decValues1)

        this.unitValues1 = this.getUnitNames()
        // A height-unit preference of 0 selects the first unit name; any other value selects the
        // second.
        ValuePicker.setValues(this.getUnitPicker1(), if (HealthPrefs.getCurrentHeightUnit() == 0) 0 else 1, this.unitValues1)

        // ── Unit picker listener ──────────────────────────────────
        this.getUnitPicker1().setOnValueChangedListener (ProgressStatus(this))

        // ── Step 1 buttons ────────────────────────────────────────
        this.btnPositive1.setOnClickListener(ClickDispatcher3(this, 0x2))

        this.btnNegative1.setOnClickListener(ExerciseClickListener(this, 0x0))
    }


    /**
     * The order matters: index 0 and index 1 here must match the selection made for the unit
     * picker in setContentView.
     */
    fun getUnitNames() = arrayOf(StringDecoder.decode("", ""), StringDecoder.decode("", ""))

    /**
     * The integer picker's value is an index, so the branches add an offset to it. In the true
     * branch the offset is range.first; with the default range, index 55 gives 65. That whole
     * number is joined with the decimal digit, and if the result differs from the cached value it
     * is converted and rounded to one place. Both branches share the two cache fields.
     */
    fun computeGoal(metric: Boolean): Double {
        if (metric) {
            val int = getIntegerPicker1().value.toDouble()
            val dec = getDecimalPicker1().value * 1.0
            val inches = (int + this.range.first).toDouble()

            val i = NumberFormatUtils.computeRounded(dec, 10, inches, 1)
            if (i != displayedImperial) {
                displayedImperial = i
                displayedMetric = WorkoutDataHelper.roundDouble(UnitFormatter.convertTo(i, 3), 1)
            }

            return displayedMetric
        } else {
            // In the false branch the offset is range.first converted and truncated to an integer,
            // not range.first itself.
            val int = UnitFormatter.convertTo(this.range.first.toDouble(), 3).toInt()
            val numCm = (getIntegerPicker1().value + int).toDouble()

            val dec = getDecimalPicker1().value * 1.0

            val inches = StringFormatter.computeFloored(dec, 10, 1, numCm)

            if (displayedMetric != inches) {
                displayedMetric = inches
                displayedImperial = WorkoutDataHelper.roundDouble(
                    UnitFormatter.convertFrom(inches, 3), 1
                )
            }

            return displayedImperial
        }
    }

    /**
     * PROPERTIES is an empty array.
     */
    companion object {
        @JvmField
        val PROPERTIES: Array<kotlin.reflect.KProperty<Any>> = emptyArray()
    }
}
