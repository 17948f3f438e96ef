package workout.export

/** A file a download wrote (its callers also name it DownloadedFile): its name and its downloaded and total bytes. */
class ExportFile(var name: String = "", var downloadedBytes: Long = 0, var totalBytes: Long = 0)
