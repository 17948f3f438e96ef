/*
 * Builds the drink alert screen. It inflates wt_activity_drink_alert, wraps the views in Binding,
 * logs popup_drink_show, shows a random tip string, and hands both buttons to click listeners that
 * take this activity and a case number.
 */
package com.zaldadex.workout.lanredor.activity

import analytics.EventLogger
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.support.AppUtils
import dradavia.femalefitness.womenworkout.loseweight.R
import app.actions.ActionClickListener
import app.actions.MultiActionClickListener

/**
 * The water reminder's alert, which ReminderManager opens over other apps when a reminder is due: a tip, a
 * "drink" button that opens the add-drink screen (`<package>.action_add_drink`, from "Alert"), and a close button.
 */
class WelmeFenActivity : AppCompatActivity() {

    class Binding(root: View) {
        @JvmField
        val drinkButton: View = root.findViewById(R.id.drink_button)
        @JvmField
        val closeButton: View = root.findViewById(R.id.close_button)
        @JvmField
        val tipText: TextView = root.findViewById(R.id.tv_tip)
    }

    lateinit var binding: Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wt_activity_drink_alert)
        // Binding finds its views under the content root, so it can only be built after
        // setContentView.
        binding = Binding(findViewById(android.R.id.content))
        // The event is logged on every creation, including recreation after a configuration
        // change.
        EventLogger.log(this, "popup_drink_show", "item_id", "")
        binding.tipText.setText(AppUtils.pickRandomStringRes())
        binding.drinkButton.setOnClickListener(ActionClickListener(this, 0))
        binding.closeButton.setOnClickListener(MultiActionClickListener(this, 0))
    }

    companion object
}
