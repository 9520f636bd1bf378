package fi.welvalin.arttu.ui.content

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

/** A local server for answers with headers (redirects, content types), which TestServer can't send. */
fun headerServer(answer: (HttpExchange) -> Unit): HttpServer =
    HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange -> try { answer(exchange) } finally { exchange.close() } }
        start()
    }

val HttpServer.url get() = "http://127.0.0.1:${address.port}"

/** Answers [code] with [body] and the given headers. */
fun HttpExchange.reply(code: Int, body: String = "", vararg headers: Pair<String, String>) {
    headers.forEach { (name, value) -> responseHeaders.add(name, value) }
    sendResponseHeaders(code, if (body.isEmpty() || requestMethod == "HEAD") -1 else body.length.toLong())
    responseBody.write(body.toByteArray())
}
