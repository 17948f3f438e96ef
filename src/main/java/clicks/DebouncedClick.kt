/*
 * Filters rapid repeat clicks on one view.
 */
package clicks

import android.view.View

/** A click listener that takes one click per [time] milliseconds: a second tap within it does nothing. */
fun <T : View> T.setDebouncedClickListener(time: Long = 600, action: (T) -> Unit) {
    // Held per listener; starting at 0 lets the first click through, and rejected clicks leave it
    // unchanged.
    var last = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - last >= time) {
            last = now
            @Suppress("UNCHECKED_CAST")
            action(it as T)
        }
    }
}
