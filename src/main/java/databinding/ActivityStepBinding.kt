package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** The views of layout activity_step_detail that the step screen reads. */
class ActivityStepBinding(val root: ConstraintLayout, val rv: RecyclerView)
