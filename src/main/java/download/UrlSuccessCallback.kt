/*
 * Routes one download result to URL listeners. A success notifies them and clears them, while a
 * non-cancel failure reports the exception message, which is null if absent.
 */
package download

import app.listeners.UiUtils
import errors.CancelledException
import model.DownloadResult
import io.reactivex.rxjava3.functions.Consumer

class UrlSuccessCallback<T : Any>(
    private val url: String,
) : Consumer<T> {
    override fun accept(downloadResult: T) {
        downloadResult as DownloadResult
        if (downloadResult.isSuccess) {
            UiUtils.logMessage("${downloadResult.name}下载成功！@" + "${downloadResult.url} ${downloadResult.fileName}]")
            DownloadTaskRegistry.notifySuccess(downloadResult.url, downloadResult.fileName)
        } else {
            // A cancelled download is neither logged nor reported, so its URL listeners stay
            // registered.
            if (downloadResult.exception !is CancelledException) {
                UiUtils.logMessageWithThrowable("${downloadResult.name}下载失败！@" + "${downloadResult.url} ${downloadResult.fileName}]")
                DownloadTaskRegistry.notifyFailed(downloadResult.url, downloadResult.fileName, downloadResult.exception?.message)
            }
        }
    }
}
