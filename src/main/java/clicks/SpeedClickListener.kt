package clicks

import android.view.View
import app.exercise.ready.ReadyFragment2
import app.exercise.ready.ReadyFragment2Click

/** The other version's ready page's tap of this name (see ReadyFragment2Click). */
class SpeedClickListener(fragment: ReadyFragment2, @Suppress("UNUSED_PARAMETER") kind: Int) :
    View.OnClickListener by ReadyFragment2Click(fragment, ReadyFragment2Click.SPEED)
