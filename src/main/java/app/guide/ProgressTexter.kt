/*
 * One-method interface whose implementers receive ready and total counts plus an index.
 */
package app.guide

/** A screen that shows how many of a workout's voice files are ready: [ready] of [total], the one said at [index]. */
interface ProgressTexter {
    fun setProgress(ready: Int, total: Int, index: Int)
}
