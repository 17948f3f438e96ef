package databinding

import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

/** The views of activity_workout_edit (the workout edit screen), as its view binding holds them. */
class WorkoutEditBinding(
    val root: RelativeLayout,
    val adLayout: LinearLayout,
    val bottomBtnLy: LinearLayout,
    val rootLayout: RelativeLayout,
    val recyclerView: RecyclerView,
    val toolbar: Toolbar,
    val tvBtnText: TextView
)
