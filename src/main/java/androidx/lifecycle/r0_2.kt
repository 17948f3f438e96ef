/*
 * A global flag, false at start, and a static field for Java.
 */
package androidx.lifecycle

/** The backup sync's log switch: its steps are logged when it is on. */
object r0_2 {
    @JvmField
    var a = false
}
