package com.zaldadex.workout.lanredor.activity

import analytics.EventLogger
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.support.AppUtils
import dradavia.femalefitness.womenworkout.loseweight.R
import notification.ReminderActions

/**
 * The water reminder's alert, which ReminderManager opens over other apps when a reminder is due: a tip, a
 * "drink" button that opens the add-drink screen (`<package>.action_add_drink`, from "Alert"), and a close button.
 */
class WelmeFenActivity : AppCompatActivity() {

    class Binding(root: View) {
        val drinkButton: View = root.findViewById(R.id.drink_button)
        val closeButton: View = root.findViewById(R.id.close_button)
        val tipText: TextView = root.findViewById(R.id.tv_tip)
    }

    lateinit var binding: Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wt_activity_drink_alert)
        binding = Binding(findViewById(android.R.id.content))
        EventLogger.log(this, "popup_drink_show", "item_id", "")
        binding.tipText.setText(AppUtils.pickRandomStringRes())
        binding.drinkButton.setOnClickListener {
            EventLogger.log(this, "popup_drink_click", "item_id", "")
            binding.drinkButton.isEnabled = false
            try {
                val intent = Intent(ReminderActions.getAction(this, "action_add_drink"))
                intent.putExtra("extra_from", "Alert")
                intent.setPackage(packageName)
                startActivity(intent)
                finish()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding.closeButton.setOnClickListener { finish() }
    }

    companion object
}
