/*
 * Holds the TTS resource URL pattern and a listener that must be assigned before use.
 */
package download

import video.download.DownloadErrorListener

object TtsConfig {

    val RESOURCE_URL = Regex("https://resource.[-A-Za-z0-9]+.[-A-Za-z0-9]+/tts/")

    lateinit var ttsService: DownloadErrorListener
}
