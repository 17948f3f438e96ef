/*
 * Builds a SoundSettingBinding for an activity by taking its root view and then looking up each
 * expected child view by id, in a fixed order. The class is itself a function from
 * ComponentActivity to the binding, so it can be handed to code that expects such a function, as
 * SoundSettingActivity does with its binding delegate. All lookups run inside one `run` block. The
 * first missing view exits that block early, and the id of that view is then reported in a
 * NullPointerException instead of a binding being returned.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Space
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import databinding.SoundSettingBinding
import app.strings.StringDecoder
import views.RootViewFinder.findRootView as bindRootView
import dradavia.femalefitness.womenworkout.loseweight.R

class BindingFactory : (ComponentActivity) -> SoundSettingBinding {
    override fun invoke(activity: ComponentActivity): SoundSettingBinding {
        // Obtains the activity's root view. Every child lookup below searches beneath this view.
        val rootView = bindRootView("", "", activity, activity)
        // Id of the view currently looked up; reported when that view is missing
        var id = R.id.iv_music
        // `return@run` leaves only this block and falls through to the throw below. Only reaching
        // the constructor call returns a binding.
        run {
            val ivMusic: ImageView = ViewBindings.findChildViewById(rootView, id) ?: return@run
            id = R.id.iv_sound_1
            val ivSound1: ImageView = ViewBindings.findChildViewById(rootView, id) ?: return@run
            id = R.id.iv_sound_2
            val ivSound2: ImageView = ViewBindings.findChildViewById(rootView, id) ?: return@run
            id = R.id.iv_voice_1
            val ivVoice1: ImageView = ViewBindings.findChildViewById(rootView, id) ?: return@run
            id = R.id.iv_voice_2
            val ivVoice2: ImageView = ViewBindings.findChildViewById(rootView, id) ?: return@run
            id = R.id.line_left
            val lineLeft: Guideline = ViewBindings.findChildViewById(rootView, id) ?: return@run
            id = R.id.line_right
            val lineRight: Guideline = ViewBindings.findChildViewById(rootView, id) ?: return@run
            // The root is cast only after the first seven lookups succeed. A root that is not a
            // ConstraintLayout fails here with a ClassCastException rather than through the
            // missing-view path.
            val layout = rootView as ConstraintLayout
            id = R.id.seekbar_sound
            val seekbarSound: SeekBar = ViewBindings.findChildViewById(rootView, id) ?: return@run
            id = R.id.seekbar_voice
            val seekbarVoice: SeekBar = ViewBindings.findChildViewById(rootView, id) ?: return@run
            id = R.id.space_1
            val space1: Space = ViewBindings.findChildViewById(rootView, id) ?: return@run
            id = R.id.space_1_1
            val space11: Space = ViewBindings.findChildViewById(rootView, id) ?: return@run
            id = R.id.space_2
            val space2: Space = ViewBindings.findChildViewById(rootView, id) ?: return@run
            id = R.id.space_3
            val space3: Space = ViewBindings.findChildViewById(rootView, id) ?: return@run
            id = R.id.space_4
            val space4: Space = ViewBindings.findChildViewById(rootView, id) ?: return@run
            id = R.id.space_5
            val space5: Space = ViewBindings.findChildViewById(rootView, id) ?: return@run
            id = R.id.switch_counting_voice
            val switchCountingVoice: SwitchCompat = ViewBindings.findChildViewById(rootView, id) ?: return@run
            id = R.id.switch_sound
            val switchSound: SwitchCompat = ViewBindings.findChildViewById(rootView, id) ?: return@run
            id = R.id.switch_voice
            val switchVoice: SwitchCompat = ViewBindings.findChildViewById(rootView, id) ?: return@run
            id = R.id.tv_btn
            val tvBtn: TextView = ViewBindings.findChildViewById(rootView, id) ?: return@run
            id = R.id.tv_counting_voice
            val tvCountingVoice: TextView = ViewBindings.findChildViewById(rootView, id) ?: return@run
            id = R.id.tv_music
            val tvMusic: TextView = ViewBindings.findChildViewById(rootView, id) ?: return@run
            id = R.id.tv_sound
            val tvSound: TextView = ViewBindings.findChildViewById(rootView, id) ?: return@run
            id = R.id.tv_title
            val tvTitle: TextView = ViewBindings.findChildViewById(rootView, id) ?: return@run
            id = R.id.tv_voice
            val tvVoice: TextView = ViewBindings.findChildViewById(rootView, id) ?: return@run
            id = R.id.view_bg
            val viewBg: View = ViewBindings.findChildViewById(rootView, id) ?: return@run
            // This `return` leaves `invoke` itself from inside the inline `run` lambda. The same
            // ConstraintLayout fills two constructor slots, so arguments must stay in the
            // constructor's order.
            return SoundSettingBinding(
                layout,
                ivMusic,
                ivSound1,
                ivSound2,
                ivVoice1,
                ivVoice2,
                lineLeft,
                lineRight,
                layout,
                seekbarSound,
                seekbarVoice,
                space1,
                space11,
                space2,
                space3,
                space4,
                space5,
                switchCountingVoice,
                switchSound,
                switchVoice,
                tvBtn,
                tvCountingVoice,
                tvMusic,
                tvSound,
                tvTitle,
                tvVoice,
                viewBg
            )
        }
        // `id` still holds the last id tried, which is the missing one. For example, if iv_sound_2
        // is absent, the search stops there with `id == R.id.iv_sound_2`, and its full resource
        // name goes into the message.
        val resourceName = rootView.resources.getResourceName(id)
        // The decoded prefix is joined to the resource name to form the exception message.
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }
}
