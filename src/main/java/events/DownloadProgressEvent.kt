package events

/** A single file's download of a batch moved on: its batch, and the bytes done of all. */
class DownloadProgressEvent(@JvmField val startTime: Int, @JvmField val downloaded: Long?, @JvmField val total: Long?)
