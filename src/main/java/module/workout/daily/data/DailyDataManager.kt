/*
 * Reads for the daily page; hasWeightData loads the full weight history on every call just to test
 * it for emptiness, and the card config may be null.
 */
package module.workout.daily.data

import android.app.dly.data.DailySp
import android.app.dly.model.DailyCardConfig
import branodor.WeightHistory

/** What the other version's daily page reads: whether a weight is recorded, and the cards the user keeps (DailySp). */
object DailyDataManager {
    fun hasWeightData(): Boolean = WeightHistory.loadWeights().isNotEmpty()

    fun getDailyCardConfig(): DailyCardConfig? = DailySp.getConfig()
}
