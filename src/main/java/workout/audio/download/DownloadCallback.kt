/*
 * Acts as the download status listener for a voice ZIP: on a finished download it unzips the file
 * off the main thread and relays the outcome to a ZipCallback.
 */
package workout.audio.download

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import video.download.DownloadStatusListener
import java.io.File

/**
 * 下载完成后在 IO 线程解压 ZIP，并在主线程回调结果。
 */
class DownloadCallback(
    val downloadFile: File,
    val callback: ZipCallback?
) : DownloadStatusListener {
    override fun onSuccess(task: String?, story: String?) {
        // ZipExtractTask gets the file's absolute path and parent directory; extraction runs on
        // the io scheduler, and SuccessConsumer or ErrorConsumer run on the main thread.
        Single.create(ZipExtractTask(story, downloadFile.absolutePath, downloadFile.parent))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SuccessConsumer(callback),
                ErrorConsumer(callback)
            )
    }

    override fun onStatus(task: String?, path: String?, error: String?) {
        // Any status report is treated as a failure of the whole download.
        callback?.onError()
    }

    override fun onError(url: String?, errorCode: Int) {
    }
}
