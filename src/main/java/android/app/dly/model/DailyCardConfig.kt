/*
 * Holds the dashboard's card order and visibility, which DailySp saves as JSON. The companion maps
 * card ids to icons and names, sets up defaults and posts refreshes; CardToggles decides which
 * cards may be switched.
 */
package android.app.dly.model

import android.app.dly.data.DailySp
import app.events.EventBus
import device.DeviceUtils
import dradavia.femalefitness.womenworkout.loseweight.App
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * The cards of the daily dashboard the user keeps: their order (configList) and which are shown (cardStatusMap).
 * Cards: 1 weight, 2 workouts, 3 calories, 4 steps, 5 water, 6 body measures. The first three are always shown.
 */
class DailyCardConfig {
    /**
     * Each new instance gets its own list and map, so an instance can be changed without affecting
     * another.
     */
    var configList: MutableList<Int> = defaultConfigList()
    var cardStatusMap: HashMap<Int, Boolean> = defaultCardStatusMap()

    companion object {
        // Its order is the default card order: 1 through 6.
        private val CARDS = listOf(1, 2, 3, 4, 5, 6)

        @JvmStatic
        fun defaultConfigList(): MutableList<Int> = CARDS.toMutableList()

        @JvmStatic
        fun defaultCardStatusMap(): HashMap<Int, Boolean> = HashMap(CARDS.associateWith { true })

        @JvmStatic
        fun getCardIcon(cardId: Int): Int = when (cardId) {
            1 -> R.drawable.icon_daily_weight_a
            2 -> R.drawable.icon_daily_workout_a
            3 -> R.drawable.icon_daily_calories_a
            4 -> R.drawable.icon_daily_step_a
            5 -> R.drawable.icon_daily_water_a
            else -> R.drawable.icon_daily_body_a
        }

        @JvmStatic
        fun getCardName(cardId: Int): Int = when (cardId) {
            1 -> R.string.daily_card_weight
            2 -> R.string.daily_card_workouts
            3 -> R.string.daily_card_calories
            4 -> R.string.daily_card_steps
            5 -> R.string.daily_card_water
            else -> R.string.daily_card_body
        }

        /** [getCardIcon] and [getCardName] under the other version's card lists' names. */
        @JvmStatic
        fun getDrawableRes(cardId: Int): Int = getCardIcon(cardId)

        // An alias of getCardName.
        @JvmStatic
        fun getName(cardId: Int): Int = getCardName(cardId)

        /** Which cards the user may hide, as the other version's settings list asks: the water card only where it is offered. */
        @JvmField
        val dailyCardConfigAdapter = CardToggles()

        /** The dashboard's week card was shown: a user who has saved no cards yet keeps the default ones. */
        @JvmStatic
        fun resetDefaults() {
            // Saves only when nothing is stored, so a saved choice is never overwritten.
            if (DailySp.getConfig() == null) DailySp.saveConfig(DailyCardConfig())
        }

        /** Data a card shows changed: the dashboards refresh. */
        @JvmStatic
        fun refresh() {
            // The dashboards listen for this exact string on the EventBus.
            EventBus.getInstance().post("daily_home_refresh")
        }
    }
}

/** Whether a card may be switched off and on in the card settings (card 5, water, only where the device offers it). */
class CardToggles {
    /**
     * Every card except 5 can be toggled; card 5 asks DeviceUtils, and App.appContext() must be
     * set.
     */
    fun isToggleable(cardId: Int): Boolean = cardId != 5 || DeviceUtils.isCardFiveSupported(App.appContext()!!)
}
