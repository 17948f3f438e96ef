package model

/** One finished download: whether it succeeded, the URL, the file it went to, its name and what went wrong. */
class DownloadResult(
    val isSuccess: Boolean,
    val url: String,
    val fileName: String,
    val name: String,
    val exception: Exception? = null
)
