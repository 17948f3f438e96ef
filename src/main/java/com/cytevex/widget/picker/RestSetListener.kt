/*
 * The two ends of the rest dialog: a confirmed value in seconds, or a close with none.
 */
package com.cytevex.widget.picker

/** Told the rest time picked in WorkoutRestSetDialog (seconds added to each rest), or that it was closed without. */
interface RestSetListener {
    fun onConfirm(value: Int)

    fun onCancel()
}
