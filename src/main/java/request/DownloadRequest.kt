package request

import download.ResourceDownloader

/** A download of the pictures of some exercises, under a task id, reporting to [listener]. */
class DownloadRequest(val taskId: Long, val actionIds: List<String>, val listener: ResourceDownloader.Listener)
