/*
 * A row handler that does nothing with the id it gets.
 */
package app.listeners4

/** The Me tab's settings group's own row listener: nothing more, the tab's onItemClick opens the row's screen. */
object SectionClickListener : (Int) -> Unit {
    override fun invoke(id: Int) {}
}
