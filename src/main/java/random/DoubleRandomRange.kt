package random

import java.util.Random

/**
 * Holds a Random together with mutable bounds that default to zero or null.
 */
class DoubleRandomRange(val random: Random) {
    var doubleMin: Double = 0.0
    var doubleMinOrNull: Double? = null
    var floatMax: Float = 0.0f
    var floatMaxOrNull: Float? = null
}
