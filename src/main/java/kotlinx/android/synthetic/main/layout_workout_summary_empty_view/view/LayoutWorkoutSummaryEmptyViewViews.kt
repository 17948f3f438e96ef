// The views of layout layout_workout_summary_empty_view, as the (gone) Kotlin synthetic-views plugin gave them to a view.
package kotlinx.android.synthetic.main.layout_workout_summary_empty_view.view

import android.view.View
import com.zaldadex.daily.R

/**
 * A missing id throws NullPointerException at the read rather than giving null, because of the !!.
 */
val View.btnStartFirstWorkout: View
    get() = findViewById<View>(R.id.btnStartFirstWorkout)!!
