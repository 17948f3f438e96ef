/*
 * Holds the step tables that pickers choose water amounts and durations from, plus percent and
 * minute formatting helpers. The tables are plain arrays, built once when the object is first
 * touched.
 */
package lanredor

import android.content.Context
import app.listeners.WorkoutDataHelper
import dradavia.femalefitness.womenworkout.loseweight.R
import java.math.BigDecimal
import java.math.RoundingMode

object LanreDorUtils {
    /** The daily intake target by default, in ml. */
    const val DEFAULT_TARGET = 2000

    /** The cup sizes in ml and in fl oz, as the add-drink sheet names them. */
    fun primaryCupSizes(): Array<Int> = goalSteps

    /**
     * Returns durationSteps, the whole numbers 6 through 24.
     */
    fun secondaryCupSizes(): Array<Int> = durationSteps

    val volumeStepsMl = arrayOf(
        1000,
        1250,
        1500,
        1750,
        2000,
        2250,
        2500,
        2750,
        3000,
        3250,
        3500,
        3750,
        4000,
        4250,
        4500,
        4750,
        5000
    )

    /**
     * Runs from 32 to 160 in steps of 8, giving 17 entries, the same count as volumeStepsMl.
     */
    val amountSteps = arrayOf(
        32, 40, 48, 56, 64, 72, 80, 88, 96, 104, 112, 120, 128, 136, 144, 152, 160
    )

    /**
     * Runs from 100 to 950 in steps of 50, then ends with volumeStepsMl[0] (1000), giving 19
     * entries. volumeStepsMl must stay declared above this, or it is still null when this array is
     * built.
     */
    val goalSteps = arrayOf(
        100, 150, 200, 250, 300, 350, 400, 450, 500, 550,
        600, 650, 700, 750, 800, 850, 900, 950, volumeStepsMl[0]
    )

    val durationSteps = arrayOf(
        6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24
    )

    fun Int.toPercent(total: Int): Float {
        // Zero returns 0f without dividing; otherwise, for example, 750.toPercent(2000) gives 37.5
        // after rounding to two places.
        return if (this == 0)
            0f
        else
            WorkoutDataHelper.roundFloat((this * 100f / total), 2).toFloat()
    }

    fun formatDuration(context: Context, duration: Int): String {
        val time = duration * 1f / 60
        // Building the BigDecimal from the float's text keeps the short decimal form. For example,
        // 90 seconds gives 1.5, rounded half up to one place.
        val decimalPart = BigDecimal(time.toString()).setScale(1, RoundingMode.HALF_UP)
        val lastNumberStr = decimalPart.stripTrailingZeros().toString()
        // The plural string is used only above one minute: 60 seconds gives "1" with x_min, 90
        // gives "1.5" with x_mins.
        return lastNumberStr + " " + if (time > 1) context.getString(R.string.x_mins)
        else context.getString(R.string.x_min)

    }

}
