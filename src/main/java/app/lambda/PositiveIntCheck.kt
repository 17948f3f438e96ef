/*
 * Returns true when p1 is zero or more: 0 gives true, and -1 gives false.
 */
package app.lambda

internal object PositiveIntCheck : (Int) -> Any {

    override fun invoke(p1: Int): Any {
        val i: Int = p1
        return i >= 0
    }
}
