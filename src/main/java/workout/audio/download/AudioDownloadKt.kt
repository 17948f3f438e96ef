/*
 * Builds audio download requests for voice file names and hands them to DownloadManager, tagged
 * "Audio". downloadAudioBatch runs a tracked batch. It skips the batch when every file is already
 * present, attaches the listener in DownloadTaskRegistry, and refuses a batch id already in
 * BatchTaskManager.runningBatches. It then downloads the items in parallel after removing
 * duplicate URLs. downloadBaseZip fetches one voice ZIP, unzips it through DownloadCallback and
 * records completion in the "audio_sp" preferences. enqueueDownloads queues the same files one by
 * one without batch tracking, and all three build their URLs from LocaleConfig's domain and
 * locale.
 */
package workout.audio.download

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.lifecycle.q0_2
import appcontext.AppContext
import app.listeners.UiUtils
import app.timeutil.AudioPathUtils
import audio.LocaleConfig
import audio2.AudioPrefs
import download.BatchErrorCallback
import download.BatchSuccessCallback
import download.BatchTaskManager
import download.DownloadManager
import download.DownloadTaskRegistry
import download.item.AudioDownloadItem
import io.reactivex.rxjava3.core.Observable
import video.download.DownloadProgressListener
import workout.audio.mission.AudioDownloadMissions
import java.util.concurrent.atomic.AtomicInteger

/**
 * 批量下载语音文件，已全部下载过时直接回调；下载 tag 为 "Audio"。
 */
@SuppressLint("CheckResult")
fun downloadAudioBatch(
    missions: AudioDownloadMissions,
    listener: DownloadProgressListener?
) {
    // Main files come first, then extras, so when a URL repeats, the main item is the one kept by
    // the dedup step below.
    val downloadItems = mutableListOf<AudioDownloadItem>()

    missions.fileNames.forEach { fileName ->
        val file = q0_2.c(AppContext.get(), fileName, missions.isMan)
        // buildAudioUrl throws when no domain is configured, so a missing setup fails here, before
        // any lock is taken or task registered.
        val url = buildAudioUrl(fileName, missions.isMan)
        LocaleConfig.checkFileName(file.name)
        downloadItems.add(AudioDownloadItem(url, file, "", fileName))
    }

    missions.extraFileNames.forEach { extraFileName ->
        val file = q0_2.c(AppContext.get(), extraFileName, missions.isMan)
        val url = buildAudioUrl(extraFileName, missions.isMan)
        LocaleConfig.checkFileName(file.name)
        downloadItems.add(AudioDownloadItem(url, file, "", extraFileName))
    }

    val batchTaskManager = BatchTaskManager.instance
    val batchId = missions.batchId

    val lock: Any = batchTaskManager
    // Everything from the emptiness check to registering the batch runs under the BatchTaskManager
    // lock, so two callers with the same batchId cannot both pass the running check.
    synchronized(lock) {
        if (downloadItems.isEmpty()) {
            return
        }

        val downloadFlag = DownloadTaskRegistry.instance
        // The batch counts as done only if every file exists with a positive length; a single
        // missing or empty file forces the whole batch to download.
        var isAllFileOk = true
        for (item in downloadItems) {
            if (!item.file.exists() || item.file.length() <= 0) {
                isAllFileOk = false
                break
            }
        }
        if (isAllFileOk) {
            UiUtils.logMessage("id=" + batchId + "的批量任务已经全部下载过了!")
            // A fully downloaded batch is reported through onCancel, not a success callback, and
            // the listener is never stored.
            listener?.onCancel(batchId)
            return
        }

        // The listener is stored before the running check, so a caller that arrives while the
        // batch is already downloading still has its listener kept under the batchId.
        listener?.let {
            val callbackLock = downloadFlag
            synchronized(callbackLock) {
                downloadFlag.callbacks.put(batchId, it)
            }
        }

        if (batchTaskManager.runningBatches.containsKey(batchId)) {
            UiUtils.logMessage("id=" + batchId + "的批量任务已经在下载了!")
            return
        }

        UiUtils.logMessage("id=" + batchId + "的批量任务开始下载……")
        val taskDesc = batchId.toString() + ", " + batchTaskManager.describe()
        UiUtils.logTitleAndDetail("批量任务开始下载" + "_Audio", taskDesc)

        // Items are deduplicated by URL, and the first item wins. Example: fileNames ["a","b"]
        // plus extraFileNames ["b"] gives 3 items but 2 URLs, so total is 2.
        val dedupedResult = mutableSetOf<String>()
        val dedupedList = mutableListOf<AudioDownloadItem>()
        downloadItems.forEach { item ->
            if (dedupedResult.add(item.url)) {
                dedupedList.add(item)
            }
        }

        // The batch is marked running before the downloads are subscribed, which is what the
        // containsKey check above relies on.
        batchTaskManager.runningBatches.put(batchId, dedupedList)

        val total = dedupedList.size
        // The success counter starts at total and the error counter at 0; both go to
        // BatchSuccessCallback together with total.
        val successFlag = AtomicInteger(total)
        val errorFlag = AtomicInteger(0)
        val observables = dedupedList.map { item ->
            val task = DownloadManager.instance.buildDownload(item.url, item.file, item.tag, item.name, item.flags, "Audio")

            task.toObservable()
        }

        // All download observables are merged and run together; each item goes to
        // BatchSuccessCallback, and any error goes to BatchErrorCallback for this batchId.
        Observable.merge(observables)
            .subscribe(
                BatchSuccessCallback(batchTaskManager, batchId, successFlag, errorFlag, total, "Audio"),
                BatchErrorCallback(batchTaskManager, batchId, "Audio")
            )
    }
}

@SuppressLint("CheckResult")
fun downloadBaseZip(
    zipType: String,
    callback: ZipCallback?,
    isMan: Boolean,
    force: Boolean
) {
    // Unless force is set, a stored "base zip ok" flag for this gender reports success at once,
    // with no download.
    if (!force && AudioPrefs.isBaseZipOk(AppContext.get(), isMan)) {
        val message = "BaseZip(" + LocaleConfig.localeKey + ") 已经下载并解压过了"
        if (LocaleConfig.flagSet) {
            Log.i("WorkoutDownloader-Audio", message)
        }
        callback?.onSuccess()
        return
    }

    val targetDir = q0_2.e(AppContext.get(), zipType, isMan)

    val downloadCallback = object : ZipCallback {
        override fun onSuccess() {
            val appContext = AppContext.get()
            // 记录该语言的基础语音包已解压完成
            if (!isMan) {
                val sharedPreferences = appContext.getSharedPreferences("audio_sp", Context.MODE_PRIVATE)
                sharedPreferences.edit()
                    .putBoolean("audio_data_woman_" + LocaleConfig.localeKey + "_base_zip_ok", true)
                    .apply()
            } else {
                val sharedPreferences = appContext.getSharedPreferences("audio_sp", Context.MODE_PRIVATE)
                sharedPreferences.edit()
                    .putBoolean("audio_data_" + LocaleConfig.localeKey + "_base_zip_ok", true)
                    .apply()
            }
            // The flag is written before the caller's onSuccess runs, so a call made from inside
            // that callback already sees the ZIP as done.
            callback?.onSuccess()
            val successMessage = "BaseZip(" + LocaleConfig.localeKey + ") 下载并解压成功了"
            if (LocaleConfig.flagSet) {
                Log.i("WorkoutDownloader-Audio", successMessage)
            }
        }

        override fun onError() {
            callback?.onError()
            val errorMessage = "BaseZip(" + LocaleConfig.localeKey + ") 下载失败了"
            if (LocaleConfig.flagSet) {
                Log.e("WorkoutDownloader-Audio", errorMessage, null as Throwable?)
            }
        }
    }

    val context = AppContext.get()
    // Example: zipType "base" for a woman voice gives domain + "/tts/app/" + packageName +
    // "/woman/" + localeKey + "/base.zip".
    val url = if (isMan) {
        LocaleConfig.domain + "/tts/app/" + context.packageName + "/man/" + LocaleConfig.localeKey + "/" + zipType + ".zip"
    } else {
        LocaleConfig.domain + "/tts/app/" + context.packageName + "/woman/" + LocaleConfig.localeKey + "/" + zipType + ".zip"
    }

    // targetDir is both the download destination and the file DownloadCallback unzips, so the flag
    // is set only after download and extraction both succeed.
    DownloadManager.instance.enqueue(url, targetDir, "", DownloadCallback(targetDir, downloadCallback), type = "Audio")
}

@SuppressLint("CheckResult")
fun enqueueDownloads(missions: AudioDownloadMissions) {
    // Unlike downloadAudioBatch, there is no existence check, dedup or listener; each file is
    // enqueued directly.
    missions.fileNames.forEach { fileName ->
        val file = q0_2.c(AppContext.get(), fileName, missions.isMan)
        val url = buildAudioUrl(fileName, missions.isMan)
        DownloadManager.instance.enqueue(url, file, "", null, fileName, 0)
    }

    missions.extraFileNames.forEach { extraFileName ->
        val file = q0_2.c(AppContext.get(), extraFileName, missions.isMan)
        val url = buildAudioUrl(extraFileName, missions.isMan)
        DownloadManager.instance.enqueue(url, file, "", null, extraFileName, 0)
    }
}

fun buildAudioUrl(fileName: String, isMan: Boolean): String {
    if (LocaleConfig.domain.isEmpty()) {
        throw RuntimeException("请在App初始化时通过 AudioHelperConfig 配置Audio下载域名，比如：AudioHelperConfig.setAudioDownloadDomain(AudioHelperConfig.AWS_LEAP_DOMAIN)")
    }
    val localeKey = LocaleConfig.localeKey
    // The voice map value is used only for presence: a configured locale adds the "0/" directory,
    // and any other locale adds none.
    val voiceConfig = if (isMan) {
        LocaleConfig.primaryVoices[localeKey]
    } else {
        LocaleConfig.secondaryVoices[localeKey]
    }
    // 该语言有语音配置时，路径中带版本目录 "0/"
    val voiceVersion: Int? = if (voiceConfig != null) 0 else null
    val dir = if (voiceVersion != null) "$voiceVersion" + "/" else ""
    val gender = if (isMan) "man" else "woman"
    val encoded = AudioPathUtils.encodeName(fileName)
    // Example: a man voice with a configured locale gives domain + "/tts/0/man/" + localeKey + "/"
    // + the encoded file name.
    return LocaleConfig.domain + "/tts" + "" + "/" + dir + gender + "/" + localeKey + "/" + encoded
}
