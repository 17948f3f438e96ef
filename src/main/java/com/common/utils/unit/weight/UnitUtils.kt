/*
 * A thin facade: each method passes its arguments straight to the UnitFormatter method of matching
 * purpose and returns that result unchanged.
 */
package com.common.utils.unit.weight

import units.UnitFormatter

/** The weight unit helpers of the other version's weight pickers (weight unit 1 kg, 0 lbs; weights in pounds): UnitFormatter's. */
object UnitUtils {
    fun isMetric(unit: Int): Boolean = UnitFormatter.isMetric(unit)

    fun isImperial(unit: Int): Boolean = UnitFormatter.isImperialUnit(unit)

    fun convertWeight(pounds: Double, unit: Int): Double = UnitFormatter.convertWeight(pounds, unit)

    fun unitIndex(unit: Int): String = UnitFormatter.unitIndex(unit)

    fun round(value: Double, digits: Int): Double = UnitFormatter.roundTo(value, digits)
}
