// Stand-in for the app's remote-config server: serves stubs/config/ over HTTP on this machine.
package remoteconfig

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

object ConfigServer {
    fun start(port: Int): HttpServer = HttpServer.create(InetSocketAddress("localhost", port), 0).apply {
        createContext("/") { exchange ->
            val file = File("stubs/config", exchange.requestURI.path)
            if (file.isFile) {
                exchange.sendResponseHeaders(200, file.length())
                file.inputStream().use { it.copyTo(exchange.responseBody) }
            } else {
                exchange.sendResponseHeaders(404, -1)
            }
            exchange.close()
        }
        start()
    }
}
