package fi.welvalin.arttu

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import java.io.Closeable
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The publisher's server for the tests, on this machine: answers each path with what was set for
 * it (404 otherwise) and points the app's server addresses at itself through `arttu.server`.
 * Start it before the first provider or view model is built.
 */
class TestServer : Closeable {
    private val answers = ConcurrentHashMap<String, Pair<Int, ByteArray>>()
    val requests = CopyOnWriteArrayList<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            requests += exchange.requestURI.path
            val (code, body) = answers[exchange.requestURI.path] ?: (404 to ByteArray(0))
            exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty("arttu.server", url)
    }

    /** Answers [path], relative to the API's base path unless it starts with '/'. */
    fun answer(path: String, body: String, code: Int = 200) {
        answers[if (path.startsWith("/")) path else "$API$path"] = code to body.toByteArray()
    }

    /**
     * The catalogue with one category holding the given books, and each book's own record (the
     * app asks for it when a cover fails to load, and removes an own book the server lacks).
     */
    fun catalogue(category: String, vararg books: Pair<String, String>) {
        answer("books", """{"categories":[{"title":"$category","books":[${books.joinToString(",") { book(it.first, it.second) }}]}]}""")
        books.forEach { (code, title) ->
            answer("books/$code", """{"book":${book(code, title).dropLast(1)},"sections":[{"pages":[{"id":"${code}_1","links":[
                {"url":"$url/media/$code.mp3","contentType":"audio","locationX":2,"locationY":3,"title":"Kuuntele","description":null,"iconType":"audio"},
                {"url":"$url/media/$code.html","contentType":"web","locationX":1,"locationY":1,"iconType":"web"}]}]}]}}""")
            answer("/api/apps/arttu/books/$code", "{}")
            answer("/files/$code.dat", "dat of $code")
            answer("/files/$code.xml", "<xml of=\"$code\"/>")
        }
    }

    /** A tiny BMP (all bytes ASCII) as each book's cover, so the grid draws its lock. */
    fun covers(vararg codes: String) = codes.forEach {
        answer("/covers/$it.png", "424d3a00000000000000360000002800000001000000010000000100180000000000040000000000000000000000000000000000000010203000"
            .chunked(2).map { it.toInt(16).toChar() }.joinToString(""))
    }

    private fun book(code: String, title: String) =
        """{"publicId":$code,"title":"$title","coverImage":"$url/covers/$code.png","vuforiaAsset":{"datFile":"$url/files/$code.dat","xmlFile":"$url/files/$code.xml"}}"""

    override fun close() {
        server.stop(0)
        System.clearProperty("arttu.server")
    }

    companion object {
        const val API = "/api/apps/reader_app/"
    }
}

/**
 * Runs the main looper until [done] holds, while the app's background threads work (10 s at most).
 * A throw from [done] (a list not filled yet) counts as not yet, and is the cause of a time-out.
 */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        val result = runCatching(done)
        if (result.getOrNull() == true) return
        if (System.currentTimeMillis() > end) throw IllegalStateException("timed out", result.exceptionOrNull())
        Thread.sleep(20)
    }
}

/** Runs [block] on a thread of its own, as Room forbids database calls on the main thread. */
fun <T> offMain(block: () -> T): T = java.util.concurrent.CompletableFuture.supplyAsync(block).get()
