package download

import model.DownloadItem
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * 批量下载任务管理器
 * 负责维护批量任务与单个任务的映射关系
 */
class BatchTaskManager : DownloadBase() {

    companion object {
        /**
         * One shared instance, created on first access.
         */
        val instance: BatchTaskManager by lazy { BatchTaskManager() }
    }

    // 批量任务到单个任务的映射，用于跟踪批量下载中的所有任务
    @get:JvmName("lazyBatchMap")
    private val batchMap: ConcurrentHashMap<Long, List<DownloadItem>>  by lazy {
        ConcurrentHashMap<Long, List<DownloadItem>>(HashMap<Long, List<DownloadItem>>())
    }

    /**
     * Returns the live map; batch callbacks remove an entry once its batch finishes.
     */
    fun getBatchMap(): ConcurrentHashMap<Long, List<DownloadItem>> {
        return batchMap
    }

    /** The batches under way (the batch map), as the batch download names it. */
    val runningBatches: ConcurrentHashMap<Long, List<DownloadItem>>
        get() = batchMap

    /** The language of the voice files, as the batch download's log names it. */
    fun describe(): String = currentLanguage()
}
