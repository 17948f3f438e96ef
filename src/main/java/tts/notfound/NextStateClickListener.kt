/*
 * Moves the TTSNotFoundActivity one step on and calls updateStep to show it.
 */
package tts.notfound

import android.view.View
import com.zj.lib.tts.ui.notts.TTSNotFoundActivity
import util.IntArrays

class NextStateClickListener(private val activity: TTSNotFoundActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // 获取当前的状态
        val states = activity.step
        // The ordinal of the current step picks the next value. For example, ordinal 2 gives step
        // 4, and ordinals 4 and 5 both give 6, so the last step stays put. Any other ordinal
        // throws.
        activity.step =
            when (IntArrays.ordinalOf(states)) {
                0 -> 2
                1 -> 3
                2 -> 4
                3 -> 5
                4 -> 6
                5 -> 6
                else -> throw NoWhenBranchMatchedException()
            }
        activity.updateStep()
    }
}
