/*
 * A mutable, process-wide flag that starts false and that any code may read or set.
 */
package eo

/** Whether the app logs its debug details (off in a release). */
object DebugFlags {
    @JvmField
    var enabled = false
}
