/*
 * One static int field that Java reads and writes directly; it starts at 0.
 */
package player

/** How the exercise videos play: 1 while an exercise page of the other version plays its video. */
object PlayerState {
    @JvmField
    var mode = 0
}
