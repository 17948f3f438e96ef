/*
 * A bottom sheet for logging water: setContentView expands the sheet, reads the chosen cup size,
 * wires the done and history buttons, and starts CupCountLoader. The other methods update the
 * animation and title from cupCount and the goal, save one cup of the selected size, and close the
 * sheet after a delay.
 */
package dradavia.femalefitness.womenworkout.loseweight.view

import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import android.content.Context
import app.settings.LanreDorPrefs as SettingsHolder
import com.cytevex.widget.picker.RestSheetCallback as SheetStateListener
import com.fitness.workout.water.reminder.ReminderScheduler
import lanredor.DrinkModelCenter as LanreDorManager
import lanredor.LanreDorUtils as WaterMath
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import display.DensityUtils as DimenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.R.id as ViewIds

class DrinkWaterDialog(context: Context) : BottomSheetDialog(context) {
    /**
     * An index into the cup size arrays, set in setContentView and read by saveRecord.
     */
    private var selectedIndex = 0
    var cupCount = 0

    private var displayMode = 0

    private fun clearState() {
    }

    override fun dismiss() {
        super.dismiss()
        // The animation view is cleared after the base dismiss; the !! assumes the content holding
        // drink_anim has already been set.
        findViewById<DrinkWaterAnimView>(ViewIds.drink_anim)!!.clear()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)

        val parent = view.parent as View
        val bottomSheetBehavior = BottomSheetBehavior.from(parent)

        val listener = SheetStateListener(
            bottomSheetBehavior
        )

        // A peek height of 10000 dp is far taller than the sheet content, so even the collapsed
        // state shows all of it.
        val height = DimenUtils.dpToPx(context, 10000f)
        bottomSheetBehavior.peekHeight = height
        bottomSheetBehavior.setBottomSheetCallback(listener)

        selectedIndex = SettingsHolder.cupSizeIndex()

        if (displayMode == 1) {
            findViewById<AppCompatTextView>(ViewIds.tv_history)!!.visibility = View.GONE
        } else {
            findViewById<AppCompatTextView>(ViewIds.tv_history)!!.visibility = View.VISIBLE
        }

        findViewById<TextView>(ViewIds.tv_done)!!.setOnClickListener(CupClickListener(0,this))
        findViewById<AppCompatTextView>(ViewIds.tv_history)!!.setOnClickListener(CupClickListener(1,this))
        val debounceRunnable = CupCountLoader(this, null)

        // Launched on the main dispatcher, so CupCountLoader runs on the UI thread.
        GlobalScope.launch(Dispatchers.Main, block = debounceRunnable)
    }

    fun refreshAnimation() {
        val totalCup = LanreDorManager.getInstance(context).goal.value()

        findViewById<DrinkWaterAnimView>(ViewIds.drink_anim)!!.setWaterAnimParams(
            cupCount,
            totalCup, AnimationEndListener(this,totalCup)
        )
    }

    fun setCupText(cup: Int, totalCup: Int) {
        val totoalText = "$cup/$totalCup"
        val spannable = "<font color='#0077FF'>$totoalText</font>"
        // The plural string is used only when cup is above 1, so 0 and 1 both use x_cup_today. For
        // example, cup 3 and total 8 put a coloured 3/8 into x_cups_today.
        val text = if (cup > 1) {
            context.getString(
                R.string.x_cups_today, spannable
            )
        } else {
            context.getString(
                R.string.x_cup_today,
                spannable
            )
        }

        findViewById<TextView>(ViewIds.tv_title)!!.setText(Html.fromHtml(text))
    }

    fun saveRecord() {
        // Unit 0 reads primaryCupSizes and any other unit reads secondaryCupSizes, both with the
        // same selectedIndex; the size is truncated to Int before saving.
        if (SettingsHolder.cupUnit() == 0) {

            ReminderScheduler.getInstance().saveCup(context!!, 0, WaterMath.primaryCupSizes()[selectedIndex].toInt())
        } else {
            ReminderScheduler.getInstance().saveCup(context!!, 1, WaterMath.secondaryCupSizes()[selectedIndex].toInt())
        }

        LanreDorManager.getInstance(context).progress().value()
    }


    fun dismissLater() {
        // Posts DismissRunnable on the main looper 300 ms later, so the sheet stays up briefly
        // before closing.
        Handler(Looper.getMainLooper()).postDelayed(DismissRunnable(this), 300)
    }
}
