/*
 * Callback for step progress, with a step number, and for completion.
 */
package app.zenleno

interface StepCallback {
    fun onDone()
    fun onProgress(step: Int)
}
