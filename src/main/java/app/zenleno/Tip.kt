/*
 * Implemented to hear from the body record picker when a measurement is saved or the picker
 * closes.
 */
package app.zenleno

/** Told by the body record picker: a part's measure saved (part, value, height unit, time), or the picker hidden. */
interface Tip {
    fun onSaved(part: Int, value: Double, unit: Int, time: Long)

    fun onHidden(part: Int)
}
