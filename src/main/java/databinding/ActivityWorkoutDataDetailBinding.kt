package databinding

import android.app.dly.view.WorkoutsViewPager
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.tabs.TabLayout

/** The views of layout activity_workout_data_detail that the app's workout data screen reads. */
class ActivityWorkoutDataDetailBinding(
    val root: ConstraintLayout,
    val rootLayout: ConstraintLayout,
    val tabLayout: TabLayout,
    val viewPager: WorkoutsViewPager
)
