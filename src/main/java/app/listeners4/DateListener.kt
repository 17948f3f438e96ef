/*
 * Saves a picked birthday time to HealthPrefs, writes it into the profile row's subtitle as
 * yyyy-MM-dd, then rebinds only that row's view if it is found.
 */
package app.listeners4

import android.view.View
import com.zaldadex.workout.framework.feature.me.ProfileActivity
import app.listeners2.DateCallback
import branodor.HealthPrefs
import app.listeners.DateFormatter
import com.zj.lib.setting.view.ItemDescriptor as SwitchItem
import row.RowView as SettingItemView
import java.util.Date

class DateListener(private val activity: ProfileActivity, private val viewId: Int) : DateCallback {

    override fun onDateSet(time: Long) {
        HealthPrefs.userBirthday = time

        val model = activity.binding.settingView.getItem(viewId) as SwitchItem
        val dateStr = DateFormatter.format(Date(time), "yyyy-MM-dd")
        model.subtitle = dateStr

        (activity.binding.settingView.findViewById<View>(viewId) as SettingItemView?)?.bindData(model)
    }

    /**
     * Cancelling changes nothing; the stored birthday and the row stay as they were.
     */
    override fun onCancel() {
    }
}
