/*
 * Pairs the reps just achieved with the best record that stood before them.
 */
package challenge.viewmodel

data class FinishData(val currentRecord: Int, val bestRecord: Int)
