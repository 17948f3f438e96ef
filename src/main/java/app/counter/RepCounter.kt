/*
 * One shared, mutable rep count; @JvmField exposes it to Java as a plain static field.
 */
package app.counter

/** The repetitions counted in the exercise on; a ready page starts it at 0. */
object RepCounter {
    @JvmField
    var count = 0
}
