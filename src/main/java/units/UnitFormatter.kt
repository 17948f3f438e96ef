package units

/** Unit helpers; unit 1 is the metric one (kg). */
object UnitFormatter {
    @JvmStatic
    fun isMetric(unit: Int): Boolean = unit == 1
}
