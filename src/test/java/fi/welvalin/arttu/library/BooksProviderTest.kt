package fi.welvalin.arttu.library

import fi.welvalin.arttu.TestServer
import fi.welvalin.arttu.offMain
import fi.welvalin.arttu.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BooksProviderTest {
    private val server = TestServer()

    @After
    fun stop() = server.close()

    @Test
    fun catalogueIsFetchedAndStoredWithItsCategories() {
        server.catalogue("Matematiikka", "101" to "Laskutaito", "102" to "Geometria")
        val provider = BooksProvider()
        val books = provider.getAllBooks().blockingFirst()
        assertEquals(listOf("Laskutaito", "Geometria"), books.map { it.title })
        // the response is stored after it is handed on
        waitUntil { offMain { provider.bookDao.getAll() }.size == 2 }
        val stored = offMain { provider.bookDao.getAll() }
        val category = offMain { provider.categoryDao.listAll() }.single()
        assertEquals("Matematiikka", category.title)
        assertEquals(listOf(category.id, category.id), stored.map { it.categoryId })
    }
}
