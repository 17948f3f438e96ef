/*
 * Builds the string entries of the height, weight, unit and decimal picker wheels, plus helpers
 * that hand off to AppUtils and ActivityUtils. Each function returns a new array built from its
 * range, and the long-named functions only forward to the short-named ones, so both name sets give
 * identical wheels. Non-metric ranges are converted at their ends only: for feet, 100..250 cm
 * divided by 30.48 gives 3.28 rounded up and 8.20 rounded down, so "4".."8".
 */
package androidx.activity

import app.listeners.AppUtils

/** The values of the height and weight pickers' wheels. */
object p_2 {
    /** The height wheel's whole values: centimetres [first]..[last], or the feet those centimetres span. */
    @JvmStatic
    fun d(first: Int, last: Int, isCm: Boolean): Array<String> =
        if (isCm) (first..last).map { it.toString() }.toTypedArray()
        else (Math.ceil(first / 30.48).toInt()..(last / 30.48).toInt()).map { it.toString() }.toTypedArray()

    /** The weight wheel's whole values: kilograms [first]..[last], or those weights in whole pounds. */
    @JvmStatic
    fun e(first: Int, last: Int, isKg: Boolean): Array<String> =
        if (isKg) (first..last).map { it.toString() }.toTypedArray()
        else ((first * 2.2046226218487757).toInt()..(last * 2.2046226218487757).toInt()).map { it.toString() }.toTypedArray()

    /** The weight unit wheel: the entries UnitFormatter.unitIndex gives. */
    @JvmStatic
    fun f(): Array<String> = arrayOf("kg", "lbs")

    /** The decimal wheel: ".0" to ".9" (the tenths AppUtils.getDecimalPart gives). */
    @JvmStatic
    fun b(): Array<String> = Array(10) { ".$it" }

    /** A time of day as the settings show it, "08:05". */
    @JvmStatic
    fun i(hour: Int, minute: Int): String = app.common.base.ui.utils.ActivityUtils.formatTime(hour, minute)

    /** The same wheels under the names the other version's pickers call them by (their DimenUtils). */
    @JvmStatic
    fun heightIntegerValues(first: Int, last: Int, isCm: Boolean): Array<String> = d(first, last, isCm)

    /**
     * Forwards to e. For kilograms 30..200 in pounds, 30 × 2.2046 = 66.1 and 200 × 2.2046 = 440.9,
     * both truncated, so the wheel runs "66" to "440".
     */
    @JvmStatic
    fun buildIntegerValues(first: Int, last: Int, isKg: Boolean): Array<String> = e(first, last, isKg)

    @JvmStatic
    fun buildUnitValues(): Array<String> = f()

    @JvmStatic
    fun cmDecimalValues(): Array<String> = b()

    @JvmStatic
    fun buildDecimalValues(): Array<String> = b()

    /** The inch wheel: 0 to 11. */
    @JvmStatic
    fun inchValues(): Array<String> = Array(12) { it.toString() }

    /** The whole and the decimal wheel's entry of a value. */
    @JvmStatic
    fun integerText(value: Double): String = AppUtils.getIntegerPart(value)

    /**
     * Returns the whole-part text itself, the same as integerText, not a position.
     */
    @JvmStatic
    fun integerIndex(value: Double): String = integerText(value)

    @JvmStatic
    fun decimalText(value: Double): String = AppUtils.getDecimalPart(value)

    @JvmStatic
    fun decimalIndex(value: Double): String = decimalText(value)
}
