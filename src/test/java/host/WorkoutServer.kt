package host

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

/**
 * Stand-in for the workout download server, on localhost only: serves
 * /appself/<package>/workout/remoteconfig (build-tools/workout-data/remoteconfig) and
 * /appself/<package>/workout/files/<id>_<version>.zip (the zips in src/main/assets/workout/files).
 * The app's setting workout_server_url (res/values/strings_data.xml) points at it.
 * Run alone: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=host.WorkoutServer
 */
class WorkoutServer(private val root: File = File(".")) {
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", PORT), 0)

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val file = when {
                path.endsWith("/workout/remoteconfig") -> File(root, "build-tools/workout-data/remoteconfig")
                path.contains("/workout/files/") -> File(root, "src/main/assets/workout/files/" + path.substringAfterLast('/'))
                else -> null
            }
            if (file == null || !file.isFile) {
                exchange.sendResponseHeaders(404, -1)
            } else {
                val bytes = file.readBytes()
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            exchange.close()
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    companion object {
        const val PORT = 8765

        @JvmStatic
        fun main(args: Array<String>) {
            WorkoutServer().start()
            println("workout server on http://127.0.0.1:$PORT")
        }
    }
}
