/*
 * Calls PiwikInstanceNew's event methods and compares the queries recorded through the shared
 * Piwik instance with expected maps. Each expected map holds the interaction category, the action,
 * the tracker's site id and numbered dimensions. Book events carry dimensions 2 and 3. Page events
 * add the page id and number in 4 and 5 plus one slot of their own: 8 for swipe, 9 for navigate,
 * 10 for table of contents and 11 for scan. Content events use 6 and 7 for the link and content
 * type, while a false positive is sent as visit variables in _cvar instead.
 */
package fi.welvalin.arttu.util

import com.google.gson.JsonParser
import fi.welvalin.arttu.ArttuApp
import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.models.BookPage
import fi.welvalin.arttu.models.PiwikEventToc.TOC_ITEM_SELECTED
import fi.welvalin.arttu.models.PiwikEventToc.TOC_OPENED
import fi.welvalin.arttu.models.PiwikNavigatePage.NEXT_PAGE
import fi.welvalin.arttu.models.PiwikNavigatePage.PREVIOUS_PAGE
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pro.piwik.sdk.Piwik

@RunWith(RobolectricTestRunner::class)
class PiwikInstanceNewTest {
    /**
     * Piwik.getInstance keeps one instance, so this list outlives each test and collects every
     * tracker's queries.
     */
    private val queries = Piwik.getInstance(ArttuApp.app()).queries
    private val piwik = PiwikInstanceNew.getInstance()
    private val book = Book(null, "101", "Laskutaito", true, null, null, null, null)

    /**
     * Emptying the list before each test keeps queries from earlier tests out of the comparisons.
     */
    @Before
    fun clear() = queries.clear()

    /** The query of an interaction event: its action, then dimension number to value. */
    private fun event(action: String, vararg dimensions: Pair<Int, String>) =
        mapOf("e_c" to "interaction", "e_a" to action, "idsite" to "YOUR_PIWIK_SITE_ID") +
            dimensions.associate { "dimension${it.first}" to it.second }

    /**
     * For book 101, page 7: dimension 4 is 101_7, dimension 5 is 7, and slot holds the event's own
     * value.
     */
    private fun page(action: String, slot: Int, value: String) =
        event(action, 2 to "book101", 3 to "Laskutaito", 4 to "101_7", 5 to "7", slot to value)

    @Test
    fun bookEventsCarryTheBookAndTitle() {
        piwik.favoriteBook(book)
        piwik.viewBook(book)
        assertEquals(listOf(event("book_favorite", 2 to "book101", 3 to "Laskutaito"),
            event("book_view", 2 to "book101", 3 to "Laskutaito")), queries)
    }

    @Test
    fun pageEventsCarryThePageAndTheirOwnSlot() {
        piwik.swipeBookPage(NEXT_PAGE, "101", "Laskutaito", "7")
        piwik.swipeBookPage(PREVIOUS_PAGE, "101", "Laskutaito", "7")
        piwik.navigateBookPage(NEXT_PAGE, "101", "Laskutaito", "7")
        piwik.navigateBookPage(PREVIOUS_PAGE, "101", "Laskutaito", "7")
        piwik.tableOfContentsBookPage(TOC_ITEM_SELECTED, "101", "Laskutaito", "7")
        piwik.scanBookPage("101", "Laskutaito", "7")
        // opening the table of contents selects no page
        piwik.tableOfContentsBookPage(TOC_OPENED, "101", "Laskutaito", "7")
        // Unlike the other table-of-contents event, this one has no dimensions 4 and 5, and its
        // slot-10 value ends with the book code only.
        assertEquals(listOf(
            page("swipe_book", 8, "swipe_next_101_7"),
            page("swipe_book", 8, "swipe_previous_101_7"),
            page("navigate_book", 9, "navigate_next_101_7"),
            page("navigate_book", 9, "navigate_previous_101_7"),
            page("table_contents_book", 10, "toc_contents_selected_101_7"),
            page("scan_book_page", 11, "scan_page_101_7"),
            event("table_contents_book", 2 to "book101", 3 to "Laskutaito", 10 to "toc_contents_open_101")), queries)
    }

    @Test
    fun consumedContentNamesTheLinkByItsPlaceOnThePage() {
        val json = JsonParser()
        // Builds the content JSON at (x, 3) and a page 101_7 whose links are the given JSON
        // objects.
        fun consume(x: Int, vararg links: String) = piwik.consumeContent(book,
            json.parse("""{"contentType":"audio","locationX":$x,"locationY":3}""").asJsonObject,
            json.parse("""{"id":"101_7","links":[${links.joinToString(",")}]}""").asJsonObject)
        val at1 = """{"locationX":1,"locationY":3}"""
        val at2 = """{"locationX":2,"locationY":3}"""
        // x = 2 matches the second link, giving link2; x = 9 with two links matches none and gives
        // link?; x = 9 with a single link still gives link1.
        consume(2, at1, at2)
        consume(9, at1, at2)
        consume(9, at1)
        // The BookPage overload gives the link id directly, and its query must equal the first
        // one.
        piwik.consumeContent(BookPage(null, null, "101", "101_7", "u", "audio", 1, 2, "link2", null, null, null))
        assertEquals(listOf("link2", "link?", "link1"), queries.take(3).map { it["dimension6"] })
        assertEquals(event("content_consume", 2 to "book101", 4 to "101_7", 5 to "7", 6 to "link2", 7 to "audio"), queries[0])
        assertEquals(queries[0], queries[3])
    }

    @Test
    fun falsePositiveSendsVisitVariables() {
        // A false positive carries book and page ids as visit variables in slots 4 to 6, not as
        // dimensions.
        piwik.falsePositive(book, "101_7", "101_8")
        assertEquals(mapOf("e_c" to "interaction", "e_a" to "false_positive", "idsite" to "YOUR_PIWIK_SITE_ID",
            "_cvar" to """{"4":["book_id","book101"],"5":["requested_page_id","101_7"],"6":["reported_page_id","101_8"]}"""),
            queries.single())
    }
}
