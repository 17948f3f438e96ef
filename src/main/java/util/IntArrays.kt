/*
 * ordinalOf gives a step's index in STEPS, so step 3 gives 2; any value not in the array gives -1.
 */
package util

/** The steps of the voice guide (TTSNotFoundActivity.step) in their order. */
object IntArrays {
    private val STEPS = intArrayOf(1, 2, 3, 4, 5, 6)

    /** The position of a step, -1 for no step. */
    @JvmStatic
    fun ordinalOf(step: Int): Int = STEPS.indexOf(step)
}
