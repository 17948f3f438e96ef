/*
 * Looks up the music sheet's mask, container, music switch and button views once from the given
 * root.
 */
package app.databinding

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import dradavia.femalefitness.womenworkout.loseweight.R

/** The views of activity_music (the workout music sheet). */
class MusicBinding(root: View) {
    /**
     * A missing id or a view of another type fails here at construction, not at first use.
     */
    @JvmField
    val maskView: View = root.findViewById(R.id.maskView)
    @JvmField
    val containerView: ViewGroup = root.findViewById(R.id.containerView)
    @JvmField
    val switchMusic: SwitchCompat = root.findViewById(R.id.switch_music)
    @JvmField
    val tvBtn: TextView = root.findViewById(R.id.tv_btn)
}
