package app.guide

/** A screen that shows how many of a workout's voice files are ready, and which one plays. */
interface ProgressTexter {
    fun setProgress(ready: Int, total: Int, index: Int)
}
