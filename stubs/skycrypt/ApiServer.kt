// Stand-in for the SkyCrypt web API that Party Info calls (see README): answers
// GET /api/v2/dungeons/NAME with the file NAME.json from a folder, 404 otherwise.
package skycrypt

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

object ApiServer {
    fun start(folder: File, port: Int): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/api/v2/dungeons/") { exchange ->
            val file = File(folder, exchange.requestURI.path.removePrefix("/api/v2/dungeons/") + ".json")
            val found = exchange.requestMethod == "GET" && file.isFile && file.parentFile == folder
            val body = if (found) file.readBytes() else "{\"error\":\"not found\"}".toByteArray()
            exchange.sendResponseHeaders(if (found) 200 else 404, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    /** Arguments: FOLDER [PORT]; port 0 (the default) takes a free one. */
    @JvmStatic
    fun main(args: Array<String>) {
        val server = start(File(args[0]).absoluteFile, args.getOrNull(1)?.toInt() ?: 0)
        println("serving ${args[0]} at http://127.0.0.1:${server.address.port}")
    }
}
