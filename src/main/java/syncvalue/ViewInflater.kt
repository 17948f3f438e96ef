/*
 * An immutable pair of a value and its modifyTime, which is Serializable for storage. @Keep
 * preserves its names when the app is minified.
 */
package syncvalue

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A backed-up value with the time it was last saved (the backup's data: AppData, CommonSpData); a merge keeps the
 * newer of two. [time] is the name AppData reads it under.
 */
@Keep
data class ViewInflater<T>(val value: T?, val modifyTime: Long) : Serializable {
    val time: Long
        get() = modifyTime
}
