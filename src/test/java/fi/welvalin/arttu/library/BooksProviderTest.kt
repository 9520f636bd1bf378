/*
 * Tests BooksProvider against TestServer's catalogue and the provider's own database. The tests
 * cover fetching and storing the catalogue, and adding, unlocking and removing an own book with
 * its pages and metadata. They also check that a failed page write keeps the old pages, and the
 * key of the favourites table. Each test builds its own provider and reads the database through
 * the DAOs the provider exposes. Writes that land after a stream has emitted are waited for rather
 * than assumed.
 */
package fi.welvalin.arttu.library

import fi.welvalin.arttu.TestServer
import fi.welvalin.arttu.models.BookMetadata
import fi.welvalin.arttu.models.Favorite
import fi.welvalin.arttu.offMain
import fi.welvalin.arttu.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BooksProviderTest {
    /**
     * JUnit creates a new instance for each test, so each test gets a fresh server, which stop
     * closes afterwards.
     */
    private val server = TestServer()

    @After
    fun stop() = server.close()

    @Test
    fun catalogueIsFetchedAndStoredWithItsCategories() {
        server.catalogue("Matematiikka", "101" to "Laskutaito", "102" to "Geometria")
        val provider = BooksProvider()
        // The titles come back in the catalogue's order, before anything is known to be stored.
        val books = provider.getAllBooks().blockingFirst()
        assertEquals(listOf("Laskutaito", "Geometria"), books.map { it.title })
        // the response is stored after it is handed on
        waitUntil { offMain { provider.bookDao.getAll() }.size == 2 }
        val stored = offMain { provider.bookDao.getAll() }
        // single() also asserts that two books of one category stored exactly one category row.
        val category = offMain { provider.categoryDao.listAll() }.single()
        assertEquals("Matematiikka", category.title)
        // Both stored books point at that one row, by the id the database gave it.
        assertEquals(listOf(category.id, category.id), stored.map { it.categoryId })

        // fetched again, stored books are updated and a new one is added
        server.catalogue("Matematiikka", "101" to "Laskutaito 2", "102" to "Geometria", "103" to "Uusi")
        // The second fetch changes 101's title, keeps 102 as it was and adds 103.
        provider.getAllBooks().blockingFirst()
        waitUntil { offMain { provider.bookDao.getAll() }.size == 3 }
        val again = offMain { provider.bookDao.getAll() }
        // The first two rows keep their ids, so the stored books were updated in place rather than
        // deleted and inserted again.
        assertEquals(stored.map { it.id }, again.take(2).map { it.id })
        assertEquals(listOf("Laskutaito 2", "Geometria", "Uusi"), again.map { it.title })
        // The category is still the only one and equals the first, so a refetch does not duplicate
        // it.
        assertEquals(listOf(category), offMain { provider.categoryDao.listAll() })
    }

    @Test
    fun favouriteWithPagesAndMetadataIsAddedUnlockedAndRemoved() {
        server.catalogue("Matematiikka", "101" to "Laskutaito", "102" to "Geometria")
        // Book 101's answer has one page with two links, and the checks below expect two stored
        // rows for it.
        server.answer("books/101", """{"book":{"publicId":101,"sections":[{"pages":[{"id":"b101_7","links":[
            {"url":"a.mp3","contentType":"audio","locationX":2,"locationY":3,"title":"Kuuntele","description":"Kuvaus","iconType":"audio"},
            {"url":"b.html","contentType":"web","locationX":1,"locationY":1,"iconType":"web"}]}]}]}}""")
        val provider = BooksProvider()
        provider.getAllBooks().blockingFirst()
        waitUntil { offMain { provider.bookDao.getAll() }.size == 2 }
        val book = offMain { provider.bookDao.getAll() }.first { it.bookCode == "101" }

        // the pages query watched from before the writes; own books and their metadata read afresh
        val pages = provider.bookPageDao.findBookPagesByBookId("101").test()
        fun favourites() = provider.getFavoriteBooks().blockingFirst()
        fun codes() = provider.getAllFavoriteMetadatas().blockingFirst().map { it.bookCodeNumber to it.bookIsLocked }

        listOf(101L, 102L).forEach {
            // Both books get locked metadata before either is added, so the removal below can be
            // checked to touch only 101's.
            provider.storeSingleMetadataToDb(BookMetadata(null, it, "$it", "Kirja", true, "2020-01-01T10:00:00Z")).blockingAwait()
        }
        // blockingFirst returns the pages the add fetched, and the watched query must end with the
        // same set.
        val fetched = provider.addAsSelected(book).blockingFirst()
        // stored before the pages are handed on, so what reads own books next finds the book
        assertTrue(offMain { provider.isBookFavorited(book) })
        waitUntil { favourites() == listOf(book) && pages.values().last().size == 2 && codes().size == 2 }
        assertEquals(fetched.toSet(), pages.values().last().toSet())

        val locked = provider.bookMetadataDao.findBookMetadataFromBookCode(101).blockingFirst()!!
        assertEquals(101L to true, locked.bookCodeNumber to locked.bookIsLocked)
        // The unlock goes through a copy of the stored row, which keeps its id so the update hits
        // that row.
        provider.updateSingleMetadataToDb(locked.copy(bookIsLocked = false, dateLastUnlocked = "2020-01-01T11:00:00Z")).blockingAwait()
        waitUntil { codes() == listOf(101L to false, 102L to true) }

        // Removal drops the favourite, the book's pages and its metadata, but the catalogue's
        // books stay stored.
        assertEquals(true, provider.removeFavorite(book).blockingFirst())
        waitUntil { favourites().isEmpty() && pages.values().last().isEmpty() && codes() == listOf(102L to true) }
        assertEquals(false, offMain { provider.isBookFavorited(book) })
        assertEquals(2, offMain { provider.bookDao.getAll() }.size)
    }

    @Test
    fun pagesThatCannotBeStoredLeaveTheBooksPagesAsTheyWereAndFail() {
        server.catalogue("Matematiikka", "101" to "Laskutaito")
        val provider = BooksProvider()
        val book = provider.getAllBooks().blockingFirst().single()
        val pages = provider.api.getBookPages("101").blockingGet()
        // Book 101's pages are stored once, so a failed write has something it could lose.
        offMain { provider.bookPageDao.insertAll(pages, book) }
        // the next list is refused, as a constraint would refuse it
        offMain { provider.database.openHelper.writableDatabase.execSQL("CREATE TRIGGER refuse BEFORE INSERT ON BookPage BEGIN SELECT RAISE(ABORT, 'refused'); END") }
        // Even a one-item list fails, since the trigger refuses every insert into BookPage.
        assertTrue(runCatching { offMain { provider.bookPageDao.insertAll(pages.take(1), book) } }.isFailure)
        // The full first set is still there, so anything insertAll removes before inserting is
        // undone along with the failed insert.
        assertEquals(pages.toSet(), offMain { provider.bookPageDao.findBookPagesByBookId("101").blockingFirst() }.toSet())
    }

    @Test
    fun aFavouriteIsAddedOnceAndRemovedByItsOwnId() {
        val favourites = BooksProvider().favoritesDao
        // Favorite(8, 7, ...) carries 7 in its second field, which is the same number as the first
        // favourite's id.
        offMain { favourites.addFavorite(Favorite(7, 1, "101")); favourites.addFavorite(Favorite(8, 7, "102")) }
        // A second favourite with id 7 is refused even though its other fields differ, and the
        // first one stays unchanged.
        assertTrue(runCatching { offMain { favourites.addFavorite(Favorite(7, 2, "103")) } }.isFailure)
        assertEquals(Favorite(7, 1, "101"), offMain { favourites.findFavorite("101") })

        // removeFavorite returns the number of deleted rows: only the favourite whose id is 7
        // goes, not the one whose second field is 7.
        assertEquals(1, offMain { favourites.removeFavorite(7L) })
        assertNull(offMain { favourites.findFavorite("101") })
        assertEquals(Favorite(8, 7, "102"), offMain { favourites.findFavorite("102") })
    }
}
