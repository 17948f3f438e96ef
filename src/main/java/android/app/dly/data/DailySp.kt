/*
 * Stores the dashboard's card choices as a single JSON string in the "daily_sp" preferences. Each
 * read parses that string into a new object, and only saveConfig changes what is stored.
 */
package android.app.dly.data

import android.app.dly.model.DailyCardConfig
import app.prefs.GsonHolder
import branodor.HealthPrefs
import prefs.PrefsBase

/**
 * The daily dashboard's store: the cards the user keeps (DailyCardConfig, as JSON). Each read is a new copy,
 * which its reader may change without changing the saved one.
 */
object DailySp : PrefsBase() {
    /**
     * The name of the preferences file that backs this store.
     */
    override val prefsName: String
        get() = "daily_sp"

    /**
     * Defaults to an empty string, which getConfig takes to mean that nothing has been saved yet.
     */
    private var cardConfigJson: String by stringPref("", "daily_card_config")

    /** Whether a weight has been recorded (the weight card shows it, else its empty state). */
    val hasWeightRecord: Boolean
        get() = HealthPrefs.lastInputWeightValue > 0f

    /** The saved cards, or null while the user has saved none. */
    fun getConfig(): DailyCardConfig? =
        if (cardConfigJson.isEmpty()) null else GsonHolder.gson!!.fromJson(cardConfigJson, DailyCardConfig::class.java)

    /**
     * Both of these are aliases of getConfig.
     */
    fun getCardConfig(): DailyCardConfig? = getConfig()

    fun getDailyCardConfig(): DailyCardConfig? = getConfig()

    fun saveConfig(config: DailyCardConfig) {
        // Replaces the whole stored JSON; GsonHolder.gson must be set, or the !! throws.
        cardConfigJson = GsonHolder.gson!!.toJson(config)
    }
}
