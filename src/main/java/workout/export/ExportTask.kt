/*
 * Mutable progress record for an export batch: names, total and done counts, an active flag, error
 * code, duration and an optional listener, which result reads and writes.
 */
package workout.export

class ExportTask(
    var startTime: Long = 0,
    val nameList: MutableList<String> = mutableListOf(),
    var listener: ProgressListener? = null,
    var total: Int = 0,
    var done: Int = 0,
    var active: Boolean = true,
    var errorCode: Int = 0,
    var duration: Long = 0L
) {


    /** The course-video batch's names of the files and the listener. */
    val names: MutableList<String>
        get() = nameList

    var result: ProgressListener?
        get() = listener
        set(value) {
            listener = value
        }

    /**
     * Integer percent; for example, 3 of 8 done gives 37, and a total of 0 throws
     * ArithmeticException.
     */
    fun percent(): Int {
        return done * 100 / total
    }

    interface ProgressListener {
        fun onProgress(startTime: Long, progress: Int)
        fun onFinished(startTime: Long, success: Boolean)
    }
}
