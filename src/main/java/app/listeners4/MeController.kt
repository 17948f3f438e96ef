/*
 * Gives lazy access to the host's settings container, fetched on first use.
 */
package app.listeners4

import androidx.appcompat.widget.setting.view.ContainerView
import setting.SettingHost

class MeController(val host: SettingHost) {

    val settingView: ContainerView by lazy {
        host.getSettingView()
    }

}
