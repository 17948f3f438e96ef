/*
 * Shows a bottom-sheet weight picker that, on confirm, saves the chosen weight and unit to
 * preferences and updates the weight and height rows of a profile screen. Construction inflates
 * the layout from getLayoutId and runs the overridden setContentView, which clamps the weight,
 * fills the integer, decimal and unit pickers and wires two buttons. showWithCallback stores the
 * callback and shows the sheet. confirm reads the pickers and, if a callback is set, casts it to
 * ProfileWeightCallback to reach the fragment whose rows it rewrites. The confirmed flag tells the
 * dismiss override whether confirm ran.
 */
package com.cytevex.widget.picker

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.activity.p_2 as DimenUtils
import androidx.appcompat.widget.picker.NumberPickerView
import com.base.text.style.StringUtils
import com.cytevex.widget.picker.RestSheetCallback as SetBottomSheetStateListener
import com.common.utils.unit.weight.UnitUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.listeners2.HeightCallback as WeightSetCallback
import app.listeners4.HeightListener as ProfileWeightCallback
import androidx.appcompat.widget.setting.view.GroupView
import branodor.HealthPrefs as WeightPrefs
import com.workout.app.data.ProfileUtils
import com.zj.lib.setting.view.ItemDescriptor as NormalRowDescriptor
import WeightSetClickListener
import dradavia.femalefitness.womenworkout.loseweight.R as AppR

open class WeightSetDialog @JvmOverloads constructor(
        context: Context,
        var weight: Double = 50.0,
        var unitSystem: Int = 1,
        var weightRange: IntRange = IntRange(20, 230)
) : WorkoutBottomSheetDialog(context) {

    /**
     * Declared as WeightSetCallback, but confirm and dismiss cast it to ProfileWeightCallback, so
     * any other implementation makes those casts throw ClassCastException.
     */
    private var callback: WeightSetCallback? = null

    private var confirmed: Boolean = false
    var unitType = 1
    lateinit var integerValues: Array<String>
    lateinit var decimalValues: Array<String>
    lateinit var unitValues: Array<String>
    var pickerValue: Double = 0.toDouble()

    init {

        unitType = 1
        // pickerValue and unitType are recomputed in setContentView, which is called two lines
        // below.
        pickerValue = weight

        // getLayoutId is open and is called during construction, so an override runs before a
        // subclass's own fields are initialized and should return a constant.
        val view = layoutInflater.inflate(getLayoutId(), null)
        setContentView(view)

        StringUtils.applyFont(context, R.font.lato_regular, 0, findViewById<NumberPickerView>(R.id.integerPicker))
        StringUtils.applyFont(context, R.font.lato_regular, 0, findViewById<NumberPickerView>(R.id.decimalPicker))
        StringUtils.applyFont(context, R.font.lato_regular, 0, findViewById<NumberPickerView>(R.id.unitPicker))
        StringUtils.applyPickerFont(context, R.font.lato_regular, 1, findViewById<NumberPickerView>(R.id.integerPicker))
        StringUtils.applyPickerFont(context, R.font.lato_regular, 1, findViewById<NumberPickerView>(R.id.decimalPicker))
        StringUtils.applyPickerFont(context, R.font.lato_regular, 1, findViewById<NumberPickerView>(R.id.unitPicker))
    }

    override fun dismiss() {
        super.dismiss()
        if (!confirmed) {
            // Nothing is reported on cancel; the only step is a cast of a non-null callback, and
            // its result is unused.
            val listener = callback
            if (listener != null) {
                listener as ProfileWeightCallback
            }
        }
    }

    open fun getLayoutId(): Int {
        return R.layout.layout_weight_set_picker
    }

    fun readWeightFromPickers() {
        // The integer and decimal strings are joined and parsed together. For example, joined text
        // of 72.5 in metric mode gives 72.5 × 2.2046 ≈ 159.83, while imperial mode keeps the
        // parsed value, so weight is held in pounds either way.
        var kgPart = findViewById<NumberPickerView>(R.id.integerPicker).contentByCurrValue
        kgPart += findViewById<NumberPickerView>(R.id.decimalPicker).contentByCurrValue
        // Picker values in kilograms are converted to pounds
        weight = if (UnitUtils.isMetric(unitType)) {
            java.lang.Double.parseDouble(kgPart) * 2.2046226218487757
        } else {
            java.lang.Double.parseDouble(kgPart)
        }
    }

    fun confirm() {
        readWeightFromPickers()
        val listener = callback
        if (listener != null) {
            // The weight, in pounds, goes through UnitUtils.round with 1 before it is saved.
            val roundedWeight = UnitUtils.round(weight, 1)
            val unit = unitType
            val profileCallback = listener as ProfileWeightCallback
            // Save the picked weight and refresh the profile rows
            WeightPrefs.saveWeight(roundedWeight)
            WeightPrefs.saveUnit(unit)
            ((profileCallback.fragment.findCachedViewById(AppR.id.mGroupView) as GroupView).getRowDescriptor(profileCallback.weightRowId) as NormalRowDescriptor).rightText = WeightPrefs.getWeightText(true)
            ((profileCallback.fragment.findCachedViewById(AppR.id.mGroupView) as GroupView).getRowDescriptor(AppR.id.me_profile_height) as NormalRowDescriptor).rightText = profileCallback.fragment.getHeightText()
            (profileCallback.fragment.findCachedViewById(AppR.id.mGroupView) as GroupView).refresh()
            // ProfileUtils.onProfileChanged receives the fragment only after its group view has
            // been refreshed.
            ProfileUtils.onProfileChanged(profileCallback.fragment)
        }
        // This is set even when there is no callback, so the dialog still closes. It is set before
        // dismiss so that the override sees the confirmed state.
        confirmed = true
        dismiss()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)

        // super.setContentView has already attached the view, so its parent exists;
        // BottomSheetBehavior.from throws IllegalArgumentException if that parent has no
        // bottom-sheet behavior in its CoordinatorLayout params.
        val sheetParent = view.parent as View
        val behavior = BottomSheetBehavior.from(sheetParent)
        behavior.setBottomSheetCallback(SetBottomSheetStateListener(behavior))

        unitType = unitSystem

        // Clamp the weight to 20 kg, expressed in pounds
        if ((UnitUtils.isMetric(unitType) && weight * 0.45359237 < weightRange.first)) {
            weight = 44.09245243697551
        }
        if (UnitUtils.isImperial(unitType)) {
            if (weight < 44) {
                weight = 44.0
            }
        }


        pickerValue = UnitUtils.convertWeight(weight, unitType)


        integerValues = DimenUtils.buildIntegerValues(weightRange.first, weightRange.last, UnitUtils.isMetric(unitType))
        findViewById<NumberPickerView>(R.id.integerPicker).displayedValues = integerValues
        findViewById<NumberPickerView>(R.id.integerPicker).maxValue = integerValues.size - 1
        findViewById<NumberPickerView>(R.id.integerPicker).minValue = 0
        // indexOf returns -1 when the formatted value is not among the listed integers, for
        // example a value above weightRange.last.
        findViewById<NumberPickerView>(R.id.integerPicker).value = integerValues.indexOf(DimenUtils.integerIndex(pickerValue))

        decimalValues = DimenUtils.buildDecimalValues()
        findViewById<NumberPickerView>(R.id.decimalPicker).displayedValues = decimalValues
        // The bounds 0 to 9 match a list of ten decimal entries.
        findViewById<NumberPickerView>(R.id.decimalPicker).maxValue = 9
        findViewById<NumberPickerView>(R.id.decimalPicker).minValue = 0
        findViewById<NumberPickerView>(R.id.decimalPicker).value = decimalValues.indexOf(DimenUtils.decimalIndex(pickerValue))

        unitValues = DimenUtils.buildUnitValues()
        findViewById<NumberPickerView>(R.id.unitPicker).displayedValues = unitValues
        findViewById<NumberPickerView>(R.id.unitPicker).maxValue = 1
        findViewById<NumberPickerView>(R.id.unitPicker).minValue = 0
        findViewById<NumberPickerView>(R.id.unitPicker).value = unitValues.indexOf(UnitUtils.unitIndex(unitType))
        findViewById<NumberPickerView>(R.id.unitPicker).setOnValueChangedListener(SetUnitChangedListener(this))

        // Both buttons use WeightSetClickListener, and the codes 0 and 1 tell the positive button
        // from the negative one.
        findViewById<TextView>(R.id.btnPositive).setOnClickListener(WeightSetClickListener(0, this))
        findViewById<TextView>(R.id.btnNegative).setOnClickListener(WeightSetClickListener(1, this))
    }

    /**
     * The callback must be set before show; without it, confirm closes the dialog without saving
     * anything or updating the profile rows.
     */
    fun showWithCallback(callback: WeightSetCallback) {
        this.callback = callback
        show()
    }
}
