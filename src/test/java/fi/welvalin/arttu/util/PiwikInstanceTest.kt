/*
 * Calls PiwikInstance's event methods and compares the recorded queries with expected maps. In
 * these maps, every detail travels as custom variables written as _cvar JSON and not as
 * dimensions. The shared Piwik query list is cleared before each test. The cases cover book
 * events, the naming of the link behind consumed content, and the two page ids of a false
 * positive.
 */
package fi.welvalin.arttu.util

import com.google.gson.JsonParser
import fi.welvalin.arttu.ArttuApp
import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.models.BookPage
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pro.piwik.sdk.Piwik

@RunWith(RobolectricTestRunner::class)
class PiwikInstanceTest {
    private val queries = Piwik.getInstance(ArttuApp.app()).queries
    private val book = Book(null, "101", "Laskutaito", true, null, null, null, null)

    @Before
    fun clear() = queries.clear()

    /** The query of an interaction event with the given custom variables. */
    private fun event(action: String, variables: String) = mapOf("e_c" to "interaction", "e_a" to action,
        "_cvar" to variables, "idsite" to "YOUR_PIWIK_SITE_ID")

    @Test
    fun bookEventsCarryTheBookAndTitle() {
        PiwikInstance.favoriteBook(book)
        PiwikInstance.viewBook(book)
        // Slot 4 holds the book code prefixed with book, and slot 5 holds the title.
        val variables = """{"4":["book_id","book101"],"5":["book_title","Laskutaito"]}"""
        assertEquals(listOf(event("book_favorite", variables), event("book_view", variables)), queries)
    }

    @Test
    fun consumedContentNamesTheLinkByItsPlaceOnThePage() {
        val json = JsonParser()
        fun consume(x: Int, vararg links: String) = PiwikInstance.consumeContent(book,
            json.parse("""{"contentType":"video","locationX":$x,"locationY":3}""").asJsonObject,
            json.parse("""{"id":"101_7","links":[${links.joinToString(",")}]}""").asJsonObject)
        val at1 = """{"locationX":1,"locationY":3}"""
        val at2 = """{"locationX":2,"locationY":3}"""
        // Same link naming as in the dimension-based test: link2 at x = 2, link? when no link
        // matches, link1 for a single link.
        consume(2, at1, at2)
        consume(9, at1, at2)
        consume(9, at1)
        PiwikInstance.consumeContent(BookPage(null, null, "101", "101_7", "u", "video", 1, 2, "link2", null, null, null))
        // For page 101_7 the expected page number is 7; only the link name differs between the
        // four queries.
        fun variables(link: String) = """{"4":["book_id","book101"],"5":["page_id","101_7"],"6":["page_number","7"],""" +
            """"7":["link_id","$link"],"8":["content_type","video"]}"""
        // The fourth query comes from the BookPage overload and must match the first.
        assertEquals(listOf("link2", "link?", "link1", "link2").map { event("content_consume", variables(it)) }, queries)
    }

    @Test
    fun falsePositiveNamesBothPages() {
        PiwikInstance.falsePositive(book, "101_7", "101_8")
        assertEquals(event("false_positive",
            """{"4":["book_id","book101"],"5":["requested_page_id","101_7"],"6":["reported_page_id","101_8"]}"""),
            queries.single())
    }
}
