/*
 * Only the message differs from the rationale dialog; the buttons and the callback are inherited
 * unchanged.
 */
package permdialog

import android.content.Context
import dradavia.femalefitness.womenworkout.loseweight.R

/** The activity permission was refused for good: OK goes to the app's system settings. */
class GoToSettingsDialog(context: Context) : PermissionRationaleDialog(context) {
    override val message: Int = R.string.daily_step_permission_settings
}
