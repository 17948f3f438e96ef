/*
 * Converts between the stored units (pounds, centimetres) and the display units, choosing by unit
 * code. Weight code 1 is kg and any other code is lbs; height code 0 is cm and any other code is
 * inches. Most members are alternate names that delegate to convertWeight, convertHeight or
 * toFeetAndInches. Changing one of those therefore changes every alias that calls it.
 */
package units

import app.listeners.WorkoutDataHelper

/**
 * Unit helpers. Weights are kept in pounds: weight unit 1 is kg (metric), 0 is lbs. Heights are kept in
 * centimetres: height unit 0 is cm, 3 is feet and inches (shown from inches).
 */
object UnitFormatter {
    /**
     * The exact pounds-to-kilograms factor; for example, 150 lbs × 0.45359237 ≈ 68.04 kg.
     */
    const val LB_TO_KG = 0.45359237

    /**
     * Only 1 counts as metric; every other value, including unknown ones, is treated as lbs.
     */
    @JvmStatic
    fun isMetric(unit: Int): Boolean = unit == 1

    /**
     * Only 0 counts as cm; every other value, 3 included, is treated as inches.
     */
    @JvmStatic
    fun isMetricHeight(unit: Int): Boolean = unit == 0

    /** Pounds to kilograms. */
    @JvmStatic
    fun convertWeight(pounds: Float): Double = pounds * LB_TO_KG

    /** A weight kept in pounds, in [unit]. */
    @JvmStatic
    fun convertWeight(pounds: Float, unit: Int): Double = if (isMetric(unit)) convertWeight(pounds) else pounds.toDouble()

    /** A height kept in centimetres, in [unit] (inches unless metric). */
    @JvmStatic
    fun convertHeight(cm: Float, unit: Int): Double = if (isMetricHeight(unit)) cm.toDouble() else cm / 2.54

    /** The body measures' name of [convertHeight]: a length kept in centimetres, in [unit]. */
    @JvmStatic
    fun convertTo(cm: Float, unit: Int): Double = convertHeight(cm, unit)

    /**
     * This Double overload goes through convertHeight(Double), which narrows to Float, so
     * precision drops to about seven digits before conversion.
     */
    @JvmStatic
    fun convertTo(cm: Double, unit: Int): Double = convertHeight(cm, unit)

    /** The body chart's name of [convertTo]. */
    @JvmStatic
    fun convert(cm: Double, unit: Int): Double = convertHeight(cm, unit)

    /** A length given in [unit] (inches unless metric), in centimetres. */
    @JvmStatic
    fun convertFrom(length: Double, unit: Int): Double = if (isMetricHeight(unit)) length else length * 2.54

    /** Inches, rounded to whole ones first (12 carry into a foot), as whole feet and the inches left over. */
    @JvmStatic
    fun toFeetAndInches(inches: Double): Pair<Int, Double> {
        // Math.round rounds half up to whole inches; for example, 65.6 in becomes 66.
        val rounded = Math.round(inches).toDouble()
        // Integer division: 66 / 12 gives 5 feet.
        val feet = (rounded / 12).toInt()
        // The inches left over, 66 − 60 = 6.0. After rounding, this stays below 12 for positive
        // input.
        return Pair(feet, rounded - feet * 12)
    }

    /** A height in centimetres, in [unit] (the height pickers' form). */
    @JvmStatic
    fun convertHeight(cm: Double, unit: Int): Double = convertHeight(cm.toFloat(), unit)

    /**
     * Returns the converted number, not text, the same as convertHeight.
     */
    @JvmStatic
    fun formatHeight(cm: Double, unit: Int): Double = convertHeight(cm, unit)

    /** The height pickers' names for a height unit in feet and inches (shown from inches), and in centimetres. */
    @JvmStatic
    fun isImperial(heightUnit: Int): Boolean = !isMetricHeight(heightUnit)

    /**
     * An alias of isImperial: true for every height code except 0.
     */
    @JvmStatic
    fun isInchUnit(heightUnit: Int): Boolean = isImperial(heightUnit)

    /**
     * Both this and isCmUnit are true only for height code 0.
     */
    @JvmStatic
    fun isCentimeters(heightUnit: Int): Boolean = isMetricHeight(heightUnit)

    @JvmStatic
    fun isCmUnit(heightUnit: Int): Boolean = isMetricHeight(heightUnit)

    /**
     * For example, 70.0 in gives (5, 10.0).
     */
    @JvmStatic
    fun splitHeight(inches: Double): Pair<Int, Double> = toFeetAndInches(inches)

    /** The height picker's unit entry: "cm" or "ft · in". */
    @JvmStatic
    fun heightUnitIndex(heightUnit: Int): String = if (isCentimeters(heightUnit)) "cm" else "ft \u00b7 in"

    /** The weight pickers' names: a weight kept in pounds in [unit], the unit's wheel entry and back, kg. */
    @JvmStatic
    fun convertWeight(pounds: Double, unit: Int): Double = if (isMetric(unit)) pounds * LB_TO_KG else pounds

    /**
     * Returns a number, not text, the same as convertWeight(Double, Int).
     */
    @JvmStatic
    fun formatWeight(pounds: Double, unit: Int): Double = convertWeight(pounds, unit)

    /**
     * Returns the label text, not an index, the same as weightUnitLabel.
     */
    @JvmStatic
    fun unitIndex(unit: Int): String = weightUnitLabel(unit)

    /**
     * Only the exact text "kg" maps to 1; anything else, including "KG", gives 0 (lbs). It is the
     * reverse of weightUnitLabel.
     */
    @JvmStatic
    fun toWeightUnit(label: String): Int = if (label == "kg") 1 else 0

    /**
     * True only for weight code 1.
     */
    @JvmStatic
    fun isKgUnit(unit: Int): Boolean = isMetric(unit)

    /**
     * The label shown for a weight code; toWeightUnit maps it back.
     */
    @JvmStatic
    fun weightUnitLabel(unit: Int): String = if (isMetric(unit)) "kg" else "lbs"

    /**
     * The same label as weightUnitLabel.
     */
    @JvmStatic
    fun getUnitName(unit: Int): String = weightUnitLabel(unit)

    /**
     * Shows "in" for non-metric heights, whereas heightUnitIndex shows "ft · in" for the same
     * codes.
     */
    @JvmStatic
    fun heightUnitLabel(unit: Int): String = if (isMetricHeight(unit)) "cm" else "in"

    /** The names the other version's height picker calls (its ActivityUtils). */
    @JvmStatic
    fun isFtInUnit(heightUnit: Int): Boolean = isImperial(heightUnit)

    /**
     * For example, 170 cm with code 3 gives about 66.93 in.
     */
    @JvmStatic
    fun cmToUnit(cm: Double, heightUnit: Int): Double = convertHeight(cm, heightUnit)

    /**
     * The same split as toFeetAndInches.
     */
    @JvmStatic
    fun inchToFtIn(inches: Double): Pair<Int, Double> = toFeetAndInches(inches)

    /**
     * Delegates the rounding entirely to WorkoutDataHelper.roundDouble.
     */
    @JvmStatic
    fun roundTo(value: Double, digits: Int): Double = WorkoutDataHelper.roundDouble(value, digits)

    /** Whether a weight unit is the imperial one (lbs). */
    @JvmStatic
    fun isImperialUnit(unit: Int): Boolean = !isMetric(unit)
}
