package databinding

import android.widget.Button
import android.widget.LinearLayout

/** The views of activity_my_pause (the pause screen MyPauseActivity), as its view binding holds them. */
class ActivityMyPauseBinding(val rootView: LinearLayout, val btnRestart: Button)
