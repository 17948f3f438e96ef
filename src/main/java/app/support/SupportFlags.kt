/*
 * A process-wide mutable flag, false until something assigns it.
 */
package app.support

/** Whether the prompt after the first finished workout is switched off (nothing switches it off). */
object SupportFlags {
    @JvmField
    var enabled = false
}
