/*
 * Opens the sound settings from an exercise page's more icon.
 */
package actions

import android.view.View
import app.lambda.DoActionFragment
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.SoundSettingActivity
import navigation.ActivityUtil

/** Another version's exercise page's "more" icon (case 1, the one it sets): the sound settings. */
class MoreClickListener(private val fragment: DoActionFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A page no longer attached to an activity ignores the tap, as does any kind but 1.
        val activity = fragment.activity ?: return
        if (kind == 1) ActivityUtil.startActivity(activity, SoundSettingActivity::class.java)
    }
}
