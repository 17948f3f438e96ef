/*
 * Lets a controller reach a screen's ContainerView without knowing the screen's class.
 */
package setting

import androidx.appcompat.widget.setting.view.ContainerView

/** A screen that shows a settings list: its list, for the screen's controller. */
interface SettingHost {
    fun getSettingView(): ContainerView
}
