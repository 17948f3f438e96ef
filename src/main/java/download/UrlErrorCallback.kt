/*
 * Casts the error to Throwable, logs it, and fails every listener on the URL with its message and
 * an empty file name.
 */
package download

import app.listeners.UiUtils
import io.reactivex.rxjava3.functions.Consumer

class UrlErrorCallback<T : Any>(
    private val url: String,
) : Consumer<T> {
    override fun accept(t: T) {
        val throwable = t as Throwable
        UiUtils.logMessageWithThrowable("下载出错了 @\$$url", throwable)
        DownloadTaskRegistry.notifyFailed(url, "", throwable.message)
    }
}
