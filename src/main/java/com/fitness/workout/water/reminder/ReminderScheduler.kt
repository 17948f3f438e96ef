/*
 * One shared instance whose saveCup forwards the unit and size to DrinkRepository.addRecord and
 * returns what that returns.
 */
package com.fitness.workout.water.reminder

import android.content.Context
import com.zaldadex.workout.lanredor.data.DrinkRepository

/** The add-drink sheet's cup store: a cup is the water records' (DrinkRepository). */
class ReminderScheduler private constructor() {
    fun saveCup(context: Context, unit: Int, size: Int) = DrinkRepository.instance.addRecord(context, unit, size)

    companion object {
        private val instance = ReminderScheduler()

        @JvmStatic
        fun getInstance() = instance
    }
}
