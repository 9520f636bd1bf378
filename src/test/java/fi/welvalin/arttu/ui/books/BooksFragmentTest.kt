/*
 * Drives the catalogue screen inside MainActivity. The screen is opened from own books by the add
 * button, and its rows are clicked, confirmed and searched. The results are checked on screen, in
 * the database and in the app's files. The private helpers wrap the common steps, and each step
 * waits for the screen or data it needs, because loading and storing do not finish within the
 * clicks.
 */
package fi.welvalin.arttu.ui.books

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import fi.welvalin.arttu.R
import fi.welvalin.arttu.TestServer
import fi.welvalin.arttu.library.BooksProvider
import fi.welvalin.arttu.library.MainActivity
import fi.welvalin.arttu.offMain
import fi.welvalin.arttu.ui.favorites.FavoriteBooksFragment
import fi.welvalin.arttu.ui.favorites.dialogAfter
import fi.welvalin.arttu.ui.favorites.press
import fi.welvalin.arttu.ui.favorites.rows
import fi.welvalin.arttu.ui.favorites.shown
import fi.welvalin.arttu.ui.favorites.startMain
import fi.welvalin.arttu.ui.favorites.text
import fi.welvalin.arttu.ui.favorites.view
import fi.welvalin.arttu.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BooksFragmentTest {
    private val server = TestServer()
    /**
     * lazy defers building the provider until a test first reads it, which each test does only
     * after the activity has started.
     */
    private val provider by lazy { BooksProvider() }

    @After
    fun stop() = server.close()

    /** Opens the catalogue from own books and waits for its [count] books. */
    private fun MainActivity.openCatalogue(count: Int) {
        waitUntil { shown is FavoriteBooksFragment }
        view(R.id.addBookFab).performClick()
        // Waiting for the row count as well keeps callers from clicking rows that are not yet
        // bound.
        waitUntil { shown is BooksFragment && rows(R.id.booksList).size == count }
    }

    private fun MainActivity.titles() = rows(R.id.booksList).map { it.findViewById<TextView>(R.id.title).text.toString() }

    /** Clicks the catalogue's book [title] and confirms adding it. */
    private fun MainActivity.add(title: String) {
        // The row is found by its title, so the helper works whatever the catalogue's order; the
        // click must open a dialog.
        val confirm = dialogAfter { rows(R.id.booksList)[titles().indexOf(title)].performClick() }
        // The confirm dialog names the book, and accepting it with the positive button starts the
        // add.
        assertEquals("Lisätäänkö $title omiin kirjoihin?", confirm.text(R.id.alertTitle))
        confirm.press(Dialog.BUTTON_POSITIVE)
    }

    @Test
    fun aBookIsAddedFromTheCatalogueAfterConfirmingAndOnlyOnce() {
        server.catalogue("Matematiikka", "101" to "Laskutaito", "102" to "Geometria")
        val activity = startMain().get()
        activity.openCatalogue(2)
        assertEquals(listOf("Laskutaito", "Geometria"), activity.titles())
        activity.add("Geometria")

        // After adding, the app returns to own books, which lists the book by its cover's content
        // description.
        waitUntil { activity.shown is FavoriteBooksFragment && activity.rows(R.id.favoriteBooksList).size == 1 }
        assertEquals("Geometria", activity.rows(R.id.favoriteBooksList)[0].findViewById<View>(R.id.bookCoverImage).contentDescription)
        val metadata = offMain { provider.bookMetadataDao.getAll().blockingFirst() }.single()
        // A newly added book's metadata starts locked.
        assertTrue(metadata.bookCodeString == "102" && metadata.bookIsLocked)
        // Book 102's served pages give two rows that share the page id 102_1.
        assertEquals(listOf("102_1", "102_1"), offMain { provider.bookPageDao.findBookPagesByBookId("102").blockingFirst() }.map { it.pageId })
        val files = RuntimeEnvironment.getApplication().filesDir
        // The .dat file is read as soon as the .xml exists, so both must be written by then.
        waitUntil { File(files, "book_102_vuforia.xml").exists() }
        assertEquals("dat of 102", File(files, "book_102_vuforia.dat").readText())

        // the back stack holds one own books screen, not the catalogue
        assertEquals(0, activity.supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)!!.childFragmentManager.backStackEntryCount)
        activity.openCatalogue(2)
        val alert = dialogAfter { activity.rows(R.id.booksList)[1].performClick() }
        // Adding the same book a second time shows this alert instead of the confirmation.
        assertEquals("Kirja on jo omissa kirjoissasi.", alert.text())
    }

    @Test
    fun theSearchFiltersTheCatalogueByTitle() {
        server.catalogue("Matematiikka", "101" to "Laskutaito", "102" to "Geometria")
        val activity = startMain().get()
        activity.openCatalogue(2)
        val search = shadowOf(activity).optionsMenu.findItem(R.id.action_search)
        // The search field is already expanded when the catalogue opens.
        assertTrue(search.isActionViewExpanded)
        (search.actionView as SearchView).setQuery("GEOM", false)
        // Typing GEOM without submitting leaves only Geometria, so the matching ignores case.
        waitUntil { activity.titles() == listOf("Geometria") }
        (search.actionView as SearchView).setQuery("historia", true)
        // A query that matches nothing hides the list and shows the empty-result view instead.
        waitUntil { activity.view(R.id.noSearchResults).visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.view(R.id.booksList).visibility)
    }

    @Test
    fun aCatalogueErrorShowsADialogWhoseOkRetries() {
        // The books request fails with status 500 until the catalogue is served below.
        server.answer("books", "", 500)
        val activity = startMain().get()
        waitUntil { activity.shown is FavoriteBooksFragment }
        val error = dialogAfter { activity.view(R.id.addBookFab).performClick() }
        assertEquals("Kirjojen lataaminen epäonnistui.", error.text())
        // The catalogue is set before OK is pressed, so the retry that the button makes finds it.
        server.catalogue("Matematiikka", "101" to "Laskutaito")
        error.press(Dialog.BUTTON_POSITIVE)
        waitUntil { activity.titles() == listOf("Laskutaito") }
    }

    @Test
    fun aBookNewOnTheServerIsStoredOnTheNextFetchSoItCanBeAdded() {
        server.catalogue("Matematiikka", "101" to "Laskutaito")
        val activity = startMain().get()
        activity.openCatalogue(1)
        // Leaving only after the first catalogue is stored keeps the second fetch from overlapping
        // that write.
        waitUntil { offMain { provider.bookDao.getAll() }.size == 1 }
        activity.onBackPressed()
        server.catalogue("Matematiikka", "101" to "Laskutaito", "102" to "Geometria")
        activity.openCatalogue(2)
        // Adding 102 works only if the second fetch stored it alongside 101.
        activity.add("Geometria")
        waitUntil { activity.shown is FavoriteBooksFragment && activity.rows(R.id.favoriteBooksList).size == 1 }
    }
}
