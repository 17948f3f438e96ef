/*
 * bind checks the splash layout's root and three children once, and inflate inflates
 * activity_splash and then binds it. The root FrameLayout is passed as both root and lyRoot, so
 * both fields name the same view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import dradavia.femalefitness.womenworkout.loseweight.R

/** The views of layout activity_splash. */
class ActivitySplashBinding private constructor(
    val root: FrameLayout,
    val ivIcon: ImageView,
    val lyIcon: LinearLayout,
    val lyRoot: FrameLayout,
    val splashProgressBar: ProgressBar,
) {
    /** The splash's progress bar under the name AnimUpdateListener's splash case gives it. */
    val progressBar: ProgressBar
        get() = splashProgressBar

    companion object {
        @JvmStatic
        fun bind(view: View): ActivitySplashBinding {
            // The layout root must be a FrameLayout; anything else throws ClassCastException.
            val root = view as FrameLayout
            // The arguments are positional; each !! throws NullPointerException when its id is
            // absent, so an incomplete layout fails here.
            return ActivitySplashBinding(
                root,
                root.findViewById<ImageView>(R.id.iv_icon)!!,
                root.findViewById<LinearLayout>(R.id.ly_icon)!!,
                root,
                root.findViewById<ProgressBar>(R.id.splash_progress_bar)!!,
            )
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivitySplashBinding =
            bind(inflater.inflate(R.layout.activity_splash, parent, attachToParent))
    }
}
