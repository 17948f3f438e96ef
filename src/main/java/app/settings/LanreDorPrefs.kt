package app.settings

import app.timeutil.BasePrefs
import com.zaldadex.workout.lanredor.R

object LanreDorPrefs: BasePrefs() {
    override val prefName: String = "water_plan_pref"

    // 设置饮水计划时使用的单位
    var capacityUnit: Int by intPref(0, "capacity_unit")

    // 饮水目标设置
    var drinkTargetIndex: Int by intPref(4, "target_index")

    /** drinkTargetIndex under the other version's drink settings' name. */
    var targetIndex: Int
        get() = drinkTargetIndex
        set(value) {
            drinkTargetIndex = value
        }

    /** The daily intake those settings set, in the capacity unit. */
    var intakeTarget: Int by intPref(lanredor.LanreDorUtils.DEFAULT_TARGET, "intake_target")

    // 时间段起始点设置
    var reminderStartHour: Int by intPref(8, "start_hour")
    var reminderStartMinute: Int by intPref(0, "start_minute")
    var reminderEndHour: Int by intPref(22, "end_hour")
    var reminderEndMinute: Int by intPref(0, "end_minute")

    // 提醒间隔 默认60分钟
    var reminderInterval: Int by intPref(60 * 60 * 1000, "reminder_interval")

    // 是否启用饮水提醒
    var moduleEnable: Boolean by boolPrefRes(false, R.string.water_module_enable, backup = true)

    // 提醒模式
    var reminderMode: Int by intPref(2, "reminder_mode")

    var furtherReminder: Boolean by boolPref(false, "further_reminder")

    // cup的序列号
    var cupIndex: Int by intPref(4, "cup_index")

    /** The cup size and the unit, as the add-drink sheet reads them. */
    fun cupSizeIndex(): Int = cupIndex

    fun cupUnit(): Int = capacityUnit

    var drinkTime: Long by longPref(0, "drink_time")
}
