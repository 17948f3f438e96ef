/*
 * Whatever the row id, opens a LoginUIDialog over the fragment's activity; a detached fragment has
 * no activity, so nothing opens.
 */
package app.listeners4

import com.zaldadex.workout.framework.widget.LoginUIDialog

/** The Me tab's account group: a tap on the account row opens the login sheet (sign in, or the account and logout). */
class SettingFragment(private val fragment: MeFragment) : (Int) -> Unit {
    override fun invoke(id: Int) {
        val activity = fragment.activity ?: return
        LoginUIDialog(activity).show()
    }
}
