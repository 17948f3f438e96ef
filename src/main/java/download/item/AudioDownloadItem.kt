package download.item

import model.DownloadItem
import java.io.File

/** A voice file of a batch download. */
class AudioDownloadItem(url: String, file: File, tag: String, name: String) : DownloadItem(url, file, tag, name)
