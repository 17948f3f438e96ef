package databinding

import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The views of layout activity_my_daily_setting that the daily settings screen reads. */
class ActivityMyDailySettingBinding(
    val rootView: RelativeLayout,
    val btnLayout: FrameLayout,
    val btnSave: TextView,
    val mRecyclerView: RecyclerView,
    val scrollView: ScrollView,
    val tvAdjustOrder: TextView,
    val tvWaterSetting: TextView
)
