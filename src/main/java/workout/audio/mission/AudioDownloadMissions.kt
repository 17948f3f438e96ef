package workout.audio.mission

/** The voice files of one batch download (downloadAudioBatch): its id, the files, and the man's or the woman's voice. */
class AudioDownloadMissions(
    val batchId: Long,
    val fileNames: List<String>,
    val extraFileNames: List<String> = emptyList(),
    val isMan: Boolean = false
)
