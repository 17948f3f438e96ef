/*
 * A single mutable float shared across the process, starting at 0.
 */
package app.support

/** The text size, in px, of another version's info page's tabs (app.guide.TabStyleListener); 0 keeps the layout's. */
object TextSizes {
    @JvmField
    var tabTextSize: Float = 0f
}
