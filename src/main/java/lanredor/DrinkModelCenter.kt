package lanredor

import android.content.Context
import com.zaldadex.workout.lanredor.data.DrinkRepository
import welmefen.WelmeFenSettingModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.settings.DrinkConfig
import app.settings.LanreDorPrefs
import app.welmefen.ReminderManager
import feature.unlock.base.handler.UnlockHandler

/**
 * Description: Water Plan 单例类
 */
class DrinkModelCenter private constructor(
    val context: Context
) {
    fun isVipUser() = LanreDorPrefs.moduleEnable

    /** The other version's names: water tracking on, and its reminder (getRemindTimes, refreshAlarm). */
    fun isEnabled() = isVipUser()

    fun getDrinkSetting(): ReminderManager = getReminder()

    val model: WelmeFenSettingModel by lazy(DrinkCenterFactory(this))
    var adHelper: AdController? = null
    val profile = DrinkConfig()

    /** The water plan's goal page offers its settings. */
    val hasSettingsMenu = true

    /** What unlocks the water plan's finished page (an ad, a purchase): the app hands in none. */
    var plan: UnlockHandler? = null

    /** What the water plan tells the app: a page shown, a cup added. */
    fun getCallback(): WelmeFenSettingModel = model

    /** The water reminder (the dashboards and the daily settings name it both ways). */
    fun getReminder(): ReminderManager = model.reminder

    fun reminderManager(): ReminderManager = model.reminder

    /** What the add-drink sheet (DrinkWaterDialog) reads: [goal] the day's goal in cups; progress() re-arms the reminder from the cup just drunk. */
    fun interface Reading<T> {
        fun value(): T
    }

    val goal = Reading { getCurrentDrinkCount() }

    fun progress() = Reading { model.refresh() }

    fun getCurrentDrinkCount(): Int {
        return profile.drinkTarget
    }

    fun getDrinkCount(callback: (Int) -> Unit) {
        GlobalScope.launch {
            val count = DrinkRepository.instance.getDrinkCount(context)
            callback(count)
        }
    }

    companion object {
        @Volatile
        private var instance: DrinkModelCenter? = null

        fun getInstance(context: Context) =
            instance ?: synchronized(this) {
                instance ?: DrinkModelCenter(context).also { instance = it }
            }
    }
}
