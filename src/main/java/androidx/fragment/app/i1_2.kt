/*
 * When run, asks the given header view for a fresh measure and layout pass.
 */
package androidx.fragment.app

import android.view.View

/** Posted once the list header has its texts: lays the header out again with them. */
class i1_2(private val header: View, private val owner: Any, private val kind: Int) : Runnable {
    override fun run() {
        header.requestLayout()
    }
}
