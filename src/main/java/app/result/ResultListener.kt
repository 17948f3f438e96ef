/*
 * Implementers need only onItemClick, because onResultClick calls it by default.
 */
package app.result

/** Told of a tap on the result list's item (ResultAdapter), under both names its dispatchers use. */
interface ResultListener {
    fun onItemClick()

    fun onResultClick() = onItemClick()
}
