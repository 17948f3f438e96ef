/*
 * Downloads voice packs and single voice files from a local test server whose root is made in the
 * cache folder. Callbacks arrive on other threads, so each test polls until a result or an event
 * appears. The batch tests record progress and end events as strings and compare them in order.
 * The last test switches the default locale, checks the locale key and the audio URL, and then
 * sets the default back.
 */
package workout.audio.download

import android.os.LocaleList
import androidx.lifecycle.q0_2
import audio.LocaleConfig
import audio2.AudioPrefs
import host.WorkoutServer
import host.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import video.download.DownloadProgressListener
import workout.audio.mission.AudioDownloadMissions
import java.io.File
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/** Voice packs and voice files from the stand-in server that voice_server_url names. */
@RunWith(RobolectricTestRunner::class)
class VoiceDownloadTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private lateinit var root: File
    private lateinit var server: WorkoutServer

    @Before
    fun startServer() {
        // the shipped pack, and a broken one beside it
        root = File(context.cacheDir, "server")
        // The server is laid out as the same relative path it serves from, holding the pack
        // shipped with the build and a text file named as a zip.
        val voices = File(root, "build-tools/voice-data/woman/en").apply { mkdirs() }
        // The source path is relative to the working directory, so the test must run from the
        // project root.
        File("build-tools/voice-data/woman/en/base.zip").copyTo(File(voices, "base.zip"), true)
        File(voices, "broken.zip").writeText("not a zip")
        server = WorkoutServer(root).start()
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Keeps the callback's outcome in result and polls until it is set. force is passed on as the
     * fourth argument.
     */
    private fun pack(zipType: String, force: Boolean = false): String {
        var result = ""
        downloadBaseZip(zipType, object : ZipCallback {
            override fun onSuccess() { result = "ok" }
            override fun onError() { result = "error" }
        }, false, force)
        idleUntil { result.isNotEmpty() }
        return result
    }

    @Test
    fun aPackIsDownloadedUnpackedAndKept() {
        assertEquals("ok", pack("base"))
        assertEquals(1600 + 44L, q0_2.c(context, "7", false).length())
        assertFalse(q0_2.e(context, "base", false).exists())
        // A successful unpack marks the base pack as good.
        assertTrue(AudioPrefs.isBaseZipOk(context, false))
        // kept: asked again, it needs nothing of the server, which no longer holds the pack
        File(root, "build-tools/voice-data/woman/en/base.zip").delete()
        assertEquals("ok", pack("base"))
    }

    @Test
    fun aMissingOrBrokenPackReportsItsError() {
        // A name the server does not hold fails, and so does a file that is not a zip.
        assertEquals("error", pack("none", true))
        assertEquals("error", pack("broken", true))
        assertFalse(q0_2.e(context, "broken", false).exists())
        // A failed download leaves the base pack marked not good.
        assertFalse(AudioPrefs.isBaseZipOk(context, false))
    }

    @Test
    fun aBatchReportsItsProgressAndItsMissingFiles() {
        // told on the download's threads while the test reads it
        val events = CopyOnWriteArrayList<String>()
        val listener = object : DownloadProgressListener {
            // The batch's end comes through onCancel when every file arrived, and through
            // onComplete with a summary message when one failed. The names here follow that.
            override fun onProgress(id: Long, url: String?, path: String?, current: Int, total: Int) { events += "$current/$total" }
            override fun onComplete(id: Long, path: String?) { events += "error: $path" }
            override fun onCancel(id: Long) { events += "done" }
        }
        downloadAudioBatch(AudioDownloadMissions(1L, listOf("1", "2", "3")), listener)
        idleUntil { "done" in events }
        // Progress counts upward over the three files, and the end comes last.
        assertEquals(listOf("1/3", "2/3", "3/3", "done"), events)
        assertTrue(q0_2.c(context, "3", false).length() > 0)

        events.clear()
        downloadAudioBatch(AudioDownloadMissions(2L, listOf("4", "missing")), listener)
        idleUntil { events.any { it.startsWith("error") } }
        // the progress counts the files that ended, failed or not, so it says 1/2 or 2/2 as they come
        assertEquals(2, events.size)
        assertTrue(events[0].endsWith("/2"))
        // The summary names mission id 2 and counts one success and one failure.
        assertEquals("error: 批量任务(2) 1个下载成功，1个出错或取消!", events[1])
        assertFalse(q0_2.c(context, "missing", false).exists())
    }

    @Test
    fun theLocaleKeyCarriesTheCountryForChineseOnly() {
        LocaleList.setDefault(LocaleList(Locale.TRADITIONAL_CHINESE))
        LocaleConfig.updateLocale()
        // Chinese keeps its country, as zh_TW. The URL below joins the server, the woman voice,
        // the key and the phrase, with its spaces encoded as %20.
        assertEquals("zh_TW", LocaleConfig.localeKey)
        assertEquals("http://127.0.0.1:8765/tts/woman/zh_TW/ready%20to%20go", buildAudioUrl("ready to go", false))
        LocaleList.setDefault(LocaleList(Locale.CANADA_FRENCH))
        LocaleConfig.updateLocale()
        // Canadian French drops its country and gives only fr.
        assertEquals("fr", LocaleConfig.localeKey)
        // The default is set back to US, so that later tests do not run in French.
        LocaleList.setDefault(LocaleList(Locale.US))
        LocaleConfig.updateLocale()
    }
}
