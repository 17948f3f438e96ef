package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of activity_challenge_result (a challenge's result), as its view binding holds them. */
class ChallengeResultBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val titleText: TextView,
    @JvmField val countText: TextView,
    @JvmField val diffText: TextView,
    @JvmField val tipText: TextView,
    @JvmField val pulseView: View,
    @JvmField val confettiContainer: FrameLayout,
    @JvmField val againButton: TextView,
    @JvmField val doneButton: TextView
)
