/*
 * Keeps the app version, install time and install version as delegated preferences under
 * user_state_pref; appVersion is passed -1, the others 0.
 */
package app.settings

import app.timeutil.BasePrefs

/**
 * 用户状态数据
 */
object UserStatePrefs: BasePrefs() {
    override val prefName: String = "user_state_pref"

    var appVersion: Int by intPref(-1, "app_version")
    var installTime: Long by longPref(0L, "install_time")
    var installVersion: Int by intPref(0, "install_version")
}
