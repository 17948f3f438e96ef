/*
 * Holds alarm and alert timing state as properties delegated to BasePrefs helpers under the store
 * name alarm_pref, each with its own key and a passed value of 0.
 */
package app.settings

import app.timeutil.BasePrefs

object AlarmPrefs: BasePrefs() {
    override val prefName: String = "alarm_pref"

    var targetAlarmDrink: Long by longPref(0, "target_alarm_drink")
    var installAlarmDrink: Long by longPref(0, "install_alarm_drink")
    var triggeredAlarmDrink: Long by longPref(0, "triggered_alarm_drink")
    var alertShowTime: Long by longPref(0, "alert_show_time")
    var alertShowCount: Int by intPref(0, "alert_show_count")
    var targetNotificationTime: Long by longPref(0, "target_notification_time")
    var targetAlertTime: Long by longPref(0, "target_alert_time")
}
