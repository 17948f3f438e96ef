package model

import java.io.File

/** A file of a batch download: its URL, where it goes, a tag and its name. */
open class DownloadItem(val url: String, val file: File, val tag: String, val name: String, val flags: Int = 0)
