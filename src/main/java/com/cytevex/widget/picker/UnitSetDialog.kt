/*
 * Shows a bottom-sheet wheel with two positions for choosing the unit system. On confirm it saves
 * the chosen index and writes unitSetting into the general unit row of the settings list.
 * setContentView runs from init, positions the wheel from unitIndex, and attaches the wheel
 * listener and the buttons. showWithCallback stores the listener before showing. confirm touches
 * the settings row and the saved preference only when a listener has been set; either way it then
 * dismisses.
 */
package com.cytevex.widget.picker

import units.UnitFormatter as ActivityUtils

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.picker.NumberPickerView
import androidx.appcompat.widget.setting.view.GroupView as ContainerView
import app.listeners2.UnitPickerListener2 as UnitSetListener
import app.listeners4.UnitListener as UnitRowUpdater
import branodor.HealthPrefs as UnitPreferences
import com.base.text.style.StringUtils
import com.cytevex.widget.picker.RestSheetCallback as UnitBottomSheetCallback
import dradavia.femalefitness.womenworkout.loseweight.R as AppR

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zj.lib.setting.view.ItemDescriptor as NormalRowDescriptor

class UnitSetDialog @JvmOverloads constructor(context: Context, var unitIndex: Int = 1) : WorkoutBottomSheetDialog(context) {

    /**
     * The text written into the settings row on confirm.
     */
    var unitSetting: String = "kg,cm"

    /**
     * Must also be a UnitRowUpdater, because confirm casts it and the cast throws
     * ClassCastException otherwise.
     */
    private var callback: UnitSetListener? = null

    private var confirmed: Boolean = false

    init {
        val layoutInflater = layoutInflater
        val view = layoutInflater.inflate(R.layout.layout_unit_set_picker, null)
        setContentView(view)
        StringUtils.applyTypeface(context, R.font.lato_regular, 0, findViewById<NumberPickerView>(R.id.unitPicker))
        StringUtils.applySelectedTypeface(context, R.font.lato_regular, 1, findViewById<NumberPickerView>(R.id.unitPicker))
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        val behavior = BottomSheetBehavior.from(view.getParent() as View)
        behavior.setBottomSheetCallback(UnitBottomSheetCallback(behavior))

        ActivityUtils.isImperialUnit(unitIndex)

        findViewById<NumberPickerView>(R.id.unitPicker).apply {
            maxValue = 1
            minValue = 0
            // The wheel starts at position 1 when isImperialUnit(unitIndex) holds and at 0
            // otherwise.
            value = if (ActivityUtils.isImperialUnit(unitIndex)) 1 else 0
        }

        // Changes on the wheel are passed to UnitPickerChangedListener together with this dialog.
        findViewById<NumberPickerView>(R.id.unitPicker).setOnValueChangedListener(UnitPickerChangedListener(this))

        findViewById<TextView>(R.id.btnPositive).setOnClickListener { confirm(this) }
        findViewById<TextView>(R.id.btnNegative).setOnClickListener { dismiss() }
    }

    fun showWithCallback(callback: UnitSetListener) {
        this.callback = callback
        show()
    }

    companion object {

        fun confirm(dialog: UnitSetDialog) {
            val callback = dialog.callback
            if (callback != null) {
                // These values are read when confirm runs, so they include any change made while
                // the sheet was open.
                val unitIndex = dialog.unitIndex
                val unitSetting = dialog.unitSetting
                val updater = callback as UnitRowUpdater
                // show the new unit in the general unit row of the settings list
                val row = (updater.host.findCachedViewById(AppR.id.general_settings_group) as ContainerView)
                        .getItem(AppR.id.me_general_unit) as NormalRowDescriptor
                row.valueText = unitSetting
                UnitPreferences.saveUnit(unitIndex)
                (updater.host.findCachedViewById(AppR.id.general_settings_group) as ContainerView)
                        .setItem(AppR.id.me_general_unit, row)
            }
            // Both paths end here, so the sheet closes whether or not a listener was set.
            dialog.confirmed = true
            dialog.dismiss()
        }
    }
}
