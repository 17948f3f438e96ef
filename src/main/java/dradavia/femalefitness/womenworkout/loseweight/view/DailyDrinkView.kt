/*
 * The dashboard's water card. It inflates its layout, routes button taps through
 * ActionClickListener and whole-card taps to the DrinkCardListener. updateState shows or hides the
 * button from LanreDorPrefs.moduleEnable. When tracking is on, refreshCount loads today's count
 * and the goal in the view tree's lifecycle scope, writes them into the text, then notifies the
 * listener.
 */
package dradavia.femalefitness.womenworkout.loseweight.view

import android.content.Context
import android.content.Intent
import app.zenleno.ActionClickListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.settings.LanreDorPrefs
import com.zaldadex.workout.lanredor.data.DrinkRepository
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.DrinkWaterActivity
import drinkcard.DrinkCardListener
import kotlinx.coroutines.launch
import lanredor.DrinkModelCenter

/**
 * The dashboard's water card: today's cups against the daily goal while water tracking is on, and a button that drinks
 * a cup (the add-drink screen); tapped, it asks its listener to open the day's drinks.
 */
class DailyDrinkView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    @JvmField
    var listener: DrinkCardListener? = null
    private val countText: TextView
    private val drinkButton: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_daily_drink, this)
        countText = findViewById(R.id.tvDrinkCount)
        drinkButton = findViewById(R.id.btnDrink)
        drinkButton.setOnClickListener(ActionClickListener(this, 2))
        // A card tap with no listener set does nothing.
        setOnClickListener { listener?.openDrinkDetail() }
    }

    /** Drinks a cup: the add-drink screen records it. */
    fun onDrinkClick() {
        context.startActivity(Intent(context, DrinkWaterActivity::class.java))
    }

    /** Water tracking not set up yet: the water screen, where it starts. */
    fun showGuide() = onDrinkClick()

    @JvmName("setCardListener")
    fun setListener(listener: DrinkCardListener?) {
        this.listener = listener
    }

    /** Shows the card as water tracking is (on: today's cups; off: a hint), then the count. */
    fun updateState(force: Boolean) {
        // The button is hidden whenever tracking is off, so the off state offers no way to add a
        // drink.
        drinkButton.visibility = if (LanreDorPrefs.moduleEnable) VISIBLE else GONE
        if (!LanreDorPrefs.moduleEnable) {
            // Returns before loading, so the text keeps the off hint and the listener is not told
            // of an update.
            countText.setText(R.string.daily_water_off)
            return
        }
        refreshCount()
    }

    /** Reads today's cups again. */
    fun refreshCount() {
        // Before the view is in a tree with a lifecycle owner there is nothing to launch in, so
        // the call does nothing and a later call is needed.
        val owner = findViewTreeLifecycleOwner() ?: return
        // The coroutine belongs to the owner's lifecycle scope, so it is cancelled when that owner
        // is destroyed and then never writes the text.
        owner.lifecycleScope.launch {
            val count = DrinkRepository.instance.getTodayDrinkCount(context)
            val goal = DrinkModelCenter.getInstance(context).getCurrentDrinkCount()
            // The goal-progress string is formatted with today's count first and the goal second,
            // e.g. 3 and 8.
            countText.text = context.getString(R.string.wt_drink_goal_progress, count, goal)
            // Called only after the text is set, so the listener sees the new count.
            listener?.onDrinkCardUpdated()
        }
    }

    /** The other version's names: the card shown again, today's cups read after a drink, the page let go. */
    fun refresh() = updateState(false)

    fun onDrinkFinish() = refreshCount()

    fun release() {
        // Drops the listener, so later card taps and refreshes no longer call into whoever set it.
        listener = null
    }

    companion object {
        const val count = 0
    }
}
