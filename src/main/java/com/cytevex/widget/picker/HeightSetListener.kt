/*
 * The two ends of the height sheet: a confirmed height in centimetres with the unit index shown,
 * or a cancel.
 */
package com.cytevex.widget.picker

/** Told what the height sheet (HeightSetDialog) ends with: the height in cm with the unit shown, or a close. */
interface HeightSetListener {
    fun onHeightSet(heightCm: Double, unit: Int)

    fun onCancel()
}
