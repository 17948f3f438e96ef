package random

import java.util.Random

/**
 * Holds a Random together with float bounds that default to zero or null.
 */
class FloatRandomRange(val random: Random) {
    var floatMin: Float = 0.0f
    var floatMinOrNull: Float? = null
    var floatMax: Float = 0.0f
    var floatMaxOrNull: Float? = null
}
