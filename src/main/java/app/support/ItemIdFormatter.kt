/*
 * Turns an int into its decimal text, so 12 gives "12".
 */
package app.support

/** The item id an analytics event carries for a picked value. */
object ItemIdFormatter {
    @JvmStatic
    fun format(value: Int): String = value.toString()
}
