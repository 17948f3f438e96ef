/*
 * Helper classes for DrinkWaterDialog, each holding the dialog and calling back into it. They are
 * a suspend block that loads today's count, an animation-end listener that saves and updates the
 * text, a click listener for the sheet's two buttons, and a runnable that dismisses it.
 */
package dradavia.femalefitness.womenworkout.loseweight.view

import android.content.Intent
import android.view.View
import com.zaldadex.workout.lanredor.data.DrinkRepository
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.DrinkDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The add-drink sheet's parts (DrinkWaterDialog): today's cups read when it opens, the cup's end, its buttons. */
class CupCountLoader(private val dialog: DrinkWaterDialog, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs inside a coroutine and sets cupCount before refreshAnimation, so the animation starts
     * from today's stored count.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        dialog.cupCount = DrinkRepository.instance.getTodayDrinkCount(dialog.context)
        dialog.refreshAnimation()
    }
}

/** The cup has filled: it is recorded, and the count shows. */
class AnimationEndListener(private val dialog: DrinkWaterDialog, private val totalCup: Int) : DrinkWaterAnimView.AnimListener {
    override fun onAnimEnd(count: Int) {
        // Saves first, then shows the new count out of totalCup, e.g. 4 of 8.
        dialog.saveRecord()
        dialog.setCupText(count, totalCup)
    }
}

/** 0 done: the sheet closes; 1 the day's drinks open. */
class CupClickListener(private val kind: Int, private val dialog: DrinkWaterDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any kind other than 1 only dismisses; kind 1 opens the drinks screen first and then
        // dismisses.
        if (kind == 1) dialog.context.startActivity(Intent(dialog.context, DrinkDetailActivity::class.java))
        dialog.dismissLater()
    }
}

class DismissRunnable(private val dialog: DrinkWaterDialog) : Runnable {
    override fun run() = dialog.dismiss()
}
