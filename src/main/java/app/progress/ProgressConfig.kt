/*
 * A single process-wide mutable flag, false until something assigns it.
 */
package app.progress

/** The debug switch of the plans' progress (app.listeners3.ToggleFlagListener sets it; the first commit reads it nowhere). */
object ProgressConfig {
    @JvmField
    var showProgress = false
}
