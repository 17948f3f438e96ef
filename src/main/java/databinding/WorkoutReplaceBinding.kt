package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** The views of activity_workout_replace (the exercise replace sheet), as its view binding holds them. */
class WorkoutReplaceBinding(
    val root: ConstraintLayout,
    val contentLy: ConstraintLayout,
    val ivCurrentExercise: ImageView,
    val lyFragmentContainer: FrameLayout,
    val maskView: View,
    val recyclerView: RecyclerView,
    val titleLayout: LinearLayout,
    val tvCancel: AppCompatTextView,
    val tvCurrent: TextView,
    val tvCurrentTitle: AppCompatTextView,
    val tvGroupTitle: TextView,
    val nvdNextAction: AppCompatTextView
)
