// The views of layout fragment_index, as the (gone) Kotlin synthetic-views plugin gave them to a fragment.
package kotlinx.android.synthetic.main.fragment_index

import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * Each getter looks the view up again on every access through requireView. It throws before the
 * fragment's view exists or after the view is gone, and the !! turns a missing id into a
 * NullPointerException.
 */
val Fragment.ly_toolbar: AppBarLayout
    get() = requireView().findViewById<AppBarLayout>(R.id.ly_toolbar)!!

val Fragment.workoutRecycleView: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.workoutRecycleView)!!

val Fragment.ly_toast: FrameLayout
    get() = requireView().findViewById<FrameLayout>(R.id.ly_toast)!!
