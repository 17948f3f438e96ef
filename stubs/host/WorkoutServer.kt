package host

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.BindException
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.zip.ZipFile

/**
 * Stand-in for the app's download servers (the workout files and the voice packs), on localhost only:
 * - /appself/<package>/workout/remoteconfig (build-tools/workout-data/remoteconfig) and
 *   /appself/<package>/workout/files/<id>_<version>.zip (the zips in src/main/assets/workout/files),
 *   where the setting workout_server_url (res/values/strings_data.xml) points;
 * - /tts/app/<package>/<man|woman>/<locale>/<pack>.zip, a voice pack (build-tools/voice-data/<man|woman>/<locale>/<pack>.zip,
 *   made by build-tools/make_voice_data.py), and /tts/[0/]<man|woman>/<locale>/<name>, one voice file, read out of
 *   that folder's base.zip, where the setting voice_server_url (res/values/strings_tts.xml) points.
 * What it does not hold answers 404.
 * Run alone: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=host.WorkoutServer
 */
class WorkoutServer(private val root: File = File(".")) {
    private val server: HttpServer = bind()

    /** The port may be held a while by another build's server on this machine (builds share it): wait up to a minute. */
    private fun bind(): HttpServer {
        for (i in 1..60) {
            try {
                return HttpServer.create(InetSocketAddress("127.0.0.1", PORT), 0)
            } catch (e: BindException) {
                Thread.sleep(1000)
            }
        }
        return HttpServer.create(InetSocketAddress("127.0.0.1", PORT), 0)
    }

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val bytes = when {
                path.endsWith("/workout/remoteconfig") -> read(File(root, "build-tools/workout-data/remoteconfig"))
                path.contains("/workout/files/") -> read(File(root, "src/main/assets/workout/files/" + path.substringAfterLast('/')))
                path.startsWith("/tts/app/") -> read(File(voices, path.split('/').takeLast(3).joinToString("/")))
                path.startsWith("/tts/") -> voiceFile(path.split('/').takeLast(3))
                else -> null
            }
            if (bytes == null) {
                exchange.sendResponseHeaders(404, -1)
            } else {
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            exchange.close()
        }
    }

    private val voices get() = File(root, "build-tools/voice-data")

    private fun read(file: File): ByteArray? = if (file.isFile) file.readBytes() else null

    /** [gender, locale, name]: the file of that name in the pack base.zip of that voice. */
    private fun voiceFile(parts: List<String>): ByteArray? {
        val pack = File(voices, parts[0] + "/" + parts[1] + "/base.zip")
        if (!pack.isFile) return null
        return ZipFile(pack).use { zip ->
            zip.getEntry(URLDecoder.decode(parts[2], "UTF-8"))?.let { entry -> zip.getInputStream(entry).use { it.readBytes() } }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    companion object {
        const val PORT = 8765

        @JvmStatic
        fun main(args: Array<String>) {
            WorkoutServer().start()
            println("download server on http://127.0.0.1:$PORT")
        }
    }
}
