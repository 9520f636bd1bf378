/*
 * Robolectric tests that run the app's Retrofit API, taken from a TrackingAssetProvider, against
 * the local TestServer. They check how catalogue, book and page JSON becomes models: categories
 * keep their order, books without a .dat file are dropped and null fields are mapped. They also
 * check that .md5 files become MD5Response values and that an HTTP 500 reaches the subscriber as
 * an HttpException.
 */
package fi.welvalin.arttu.api

import fi.welvalin.arttu.TestServer
import fi.welvalin.arttu.models.MD5Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class ArttuApiTest {
    private val server = TestServer()
    /**
     * Declared after server, so the arttu.server property is already set when the provider is
     * built, as TestServer requires.
     */
    private val api = TrackingAssetProvider().api

    @After
    fun stop() = server.close()

    /**
     * Book JSON for the catalogue. A null dat writes datFile as JSON null, so book(2, null) gives
     * "datFile":null.
     */
    private fun book(code: Int, dat: String?) =
        """{"publicId":$code,"title":"B$code","vuforiaAsset":{"datFile":${dat?.let { "\"$it\"" }},"xmlFile":"x$code.xml"}}"""

    @Test
    fun catalogueBookAndPagesParseThroughTheGsonAdapters() {
        server.answer("books", """{"categories":[
            {"title":"Kemia","books":[${book(1, "d1.dat")},${book(2, null)}]},
            {"title":"Fysiikka","books":[${book(3, "d3.dat")}]}]}""")
        val catalogue = api.getBooksAndCategories().blockingGet()
        // categories in the server's order; the book without a .dat file is dropped
        assertEquals(listOf("Kemia" to listOf("1"), "Fysiikka" to listOf("3")),
            catalogue.map { (category, books) -> category.title to books.map { it.bookCode } })
        // The first category's only book is book 1, and its datUrl is the raw value from the JSON.
        assertEquals("d1.dat", catalogue.values.first().single().datUrl)

        // Book 7 has two sections. As the later asserts show, a page number is the part of the id
        // after the underscore, so b7_12 gives "12".
        server.answer("books/7", """{"book":{"publicId":7,"title":"Seitsemän","coverImage":null,
            "vuforiaAsset":{"datFile":"d7.dat","xmlFile":"x7.xml"},"sections":[
            {"pages":[{"id":"b7_12","links":[
              {"url":"u1","contentType":"audio","locationX":2,"locationY":3,"title":"Kuuntele","description":"Kuvaus","iconType":"audio"},
              {"url":null,"contentType":"web","locationX":1,"locationY":1,"iconType":"web"}]}]},
            {"pages":[{"id":"b7_13","links":[{"url":"u3","contentType":"video","locationX":4,"locationY":4,"title":null,"iconType":"video"}]}]}]}}""")
        val book = api.getBook("7").blockingGet()
        assertEquals(listOf("7", "Seitsemän", "d7.dat", "x7.xml"), listOf(book.bookCode, book.title, book.datUrl, book.xmlUrl))
        assertNull(book.coverUrl)

        val pages = api.getBookPages("7").blockingGet()
        // Link ids count from 1 within each page and start again at b7_13.
        assertEquals(listOf("b7_12/link1", "b7_12/link2", "b7_13/link1"), pages.map { "${it.pageId}/${it.linkId}" })
        val (audio, web, video) = pages
        // Each location comes out one less than in the JSON: 2 and 3 become 1 and 2.
        assertEquals(listOf("7", "u1", "audio", 1, 2, "Kuuntele", "Kuvaus", "12"),
            listOf(audio.bookCode, audio.url, audio.type, audio.locationX, audio.locationY, audio.title, audio.description, audio.pageNumber))
        // a link without url, title or description
        assertEquals(listOf("", null, null), listOf(web.url, web.title, web.description))
        // A JSON title of null and a missing description both read as null.
        assertEquals(listOf(null, null, "13"), listOf(video.title, video.description, video.pageNumber))
    }

    @Test
    fun checksumsParseThroughMD5ConverterAndServerErrorsReachTheSubscriber() {
        // Checksum files use md5sum's layout of hash, two spaces, then the file name.
        server.answer("books.dat.md5", "abc123  book.dat\n")
        server.answer("kirja/kirja.xml.md5", "def456  kirja.xml\n")
        assertEquals(MD5Response("abc123", "book.dat"), api.booksDatMd5().blockingFirst())
        assertEquals(MD5Response("def456", "kirja.xml"), api.xmlMd5("kirja").blockingFirst())

        server.answer("books", "{}", 500)
        // await() waits for the error to arrive from the background thread before the assertion
        // runs.
        api.getBooksAndCategories().test().await()
            .assertError { it is HttpException && it.code() == 500 }
    }
}
