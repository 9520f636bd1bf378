/*
 * Exercises the own-books screen, FavoriteBooksFragment inside MainActivity, against a TestServer
 * and the app's local database reached through BooksProvider. Helpers store favourites together
 * with metadata whose last-unlock time lies a given number of minutes in the past. The tests then
 * start the main activity, wait for the grid rows and read the view model's UI state. Cases cover
 * the empty and error views, showing and relocking locks after an hour, the camera gate before AR,
 * and removal with its dialog and cleanup. They also cover failing covers and work that ends after
 * the screen is gone. Database calls go through offMain, and UI changes are awaited with waitUntil
 * or waitWhileTimePasses.
 */
package fi.welvalin.arttu.ui.favorites

import android.Manifest.permission.CAMERA
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import fi.welvalin.arttu.R
import fi.welvalin.arttu.TestServer
import fi.welvalin.arttu.api.TrackingAssetProvider
import fi.welvalin.arttu.library.BooksProvider
import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.models.BookMetadata
import fi.welvalin.arttu.models.Favorite
import fi.welvalin.arttu.offMain
import fi.welvalin.arttu.ui.books.BooksFragment
import fi.welvalin.arttu.ui.settings.SettingsFragment
import fi.welvalin.arttu.ui.content.UnityActivity
import fi.welvalin.arttu.util.ActivityLauncher
import fi.welvalin.arttu.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class FavoriteBooksFragmentTest {
    private val server = TestServer()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Created on first use and shared by the helpers below to seed and read the database.
     */
    private val provider by lazy { BooksProvider() }
    /**
     * A small PNG is written to the cache directory on first use, so the default covers load from
     * a file URI without the server.
     */
    private val cover by lazy { File(app.cacheDir, "cover.png").also { ImageIO.write(BufferedImage(3, 4, 1), "png", it) }.toURI().toString() }

    @Before
    fun firstStart() {
        // A companion field outlives test instances, so it is zeroed before every test.
        FavoriteBooksFragment.CAMERA_PERMISSION_RETRY_COUNT = 0
    }

    @After
    fun stop() = server.close()

    /** Stores [code] as a favourite whose last unlock was [minutesAgo] minutes ago. */
    private fun favourite(code: String, locked: Boolean = true, minutesAgo: Long = 60, coverUrl: String = cover) = offMain {
        val book = Book(null, code, "Kirja $code", true, null, coverUrl, "${server.url}/files/$code.dat", "${server.url}/files/$code.xml")
        provider.bookDao.insert(book)
        provider.favoritesDao.addFavorite(Favorite(null, null, code))
        provider.bookMetadataDao.insert(BookMetadata(null, code.toLong(), code, "Kirja $code", locked, (System.currentTimeMillis() - minutesAgo * 60_000).toString()))
        book
    }

    /**
     * Takes the first emission of all metadata and finds the row for the code. The result is null
     * once the row is gone, which the removal tests rely on.
     */
    private fun metadata(code: String) = offMain { provider.bookMetadataDao.getAll().blockingFirst() }.find { it.bookCodeString == code }

    @Test
    fun emptyOwnBooksAskForTheCameraAndOpenTheCatalogue() {
        val activity = startMain().get()
        waitUntil { activity.view(R.id.emptyView).visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.view(R.id.favoriteBooksList).visibility)
        assertFalse(shadowOf(activity).optionsMenu.findItem(R.id.action_activate_delete).isVisible)
        // With no own books, the screen asks for the camera at start; single() also asserts that
        // the camera was the only permission asked.
        assertEquals(CAMERA, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())

        activity.view(R.id.addBookFab).performClick()
        waitUntil { activity.shown is BooksFragment }
    }

    @Test
    fun aNetworkFailureShowsTheErrorViewWhoseReloadLoadsAgain() {
        // a port on this machine that nothing listens on
        System.setProperty("arttu.server", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}")
        val activity = startMain().get()
        val viewModel = ViewModelProviders.of(activity).get(FavoriteBooksViewModel::class.java)
        // own books has loaded (a load ending later would clear the error)
        waitUntil { viewModel.getUiStateAsLiveData().value?.loading == false && activity.view(R.id.emptyView).visibility == View.VISIBLE }
        // Adding a favourite needs the server. With the closed port it fails, and the error view
        // shows the could_not_add_favorite text instead of a dialog.
        viewModel.addToFavorites(Book(null, "101", "Kirja 101", true, null, null, null, null))
        waitUntil { activity.view(R.id.errorView).visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.could_not_add_favorite), (activity.view(R.id.errorText) as TextView).text)
        assertNull(ShadowDialog.getLatestDialog())

        // Reload loads again. With no favourites it ends on the empty view, and the error view is
        // hidden.
        activity.view(R.id.reloadButton).performClick()
        waitUntil { activity.view(R.id.emptyView).visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.view(R.id.errorView).visibility)
    }

    @Test
    fun favouritesShowInTheGridWithTheirLocksAndTheMenu() {
        // 102 was unlocked five minutes ago, inside the hour, so it stays unlocked. The assertions
        // below expect 101 in row 0 and 102 in row 1.
        favourite("101", locked = true)
        favourite("102", locked = false, minutesAgo = 5)
        val activity = startMain().get()
        waitUntil { activity.rows(R.id.favoriteBooksList).size == 2 }
        assertEquals(View.GONE, activity.view(R.id.emptyView).visibility)
        // the lock shows over a locked book's cover once the cover has loaded
        waitWhileTimePasses { activity.rows(R.id.favoriteBooksList)[0].findViewById<View>(R.id.lockCoverLayout).visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.rows(R.id.favoriteBooksList)[1].findViewById<View>(R.id.lockCoverLayout).visibility)

        assertTrue(shadowOf(activity).optionsMenu.findItem(R.id.action_activate_delete).isVisible)
        // The delete action toggles. The first click shows the remove button on every row, and the
        // second hides them all.
        shadowOf(activity).clickMenuItem(R.id.action_activate_delete)
        waitUntil { activity.rows(R.id.favoriteBooksList).all { it.findViewById<View>(R.id.removeButton).visibility == View.VISIBLE } }
        shadowOf(activity).clickMenuItem(R.id.action_activate_delete)
        waitUntil { activity.rows(R.id.favoriteBooksList).all { it.findViewById<View>(R.id.removeButton).visibility == View.GONE } }

        shadowOf(activity).clickMenuItem(R.id.action_open_settings_panel)
        waitUntil { activity.shown is SettingsFragment }
    }

    /** Answers the pending camera request as the system's permission dialog does. */
    private fun answerCamera(activity: Activity, result: Int) {
        // The grant must be in place before the result arrives, so that the permission check made
        // after it sees it. A denial simply leaves the permission ungranted.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(CAMERA)
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.action)
        // Delivers the result as the system's permission screen would, with the names and results
        // arrays in matching order.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, arrayOf(CAMERA))
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(result)))
        waitUntil { true }
    }

    @Test
    fun aBookOpensInArOnlyWithTheCameraPermission() {
        server.catalogue("Matematiikka", "101" to "Kirja 101")
        favourite("101")
        val activity = startMain().get()
        waitUntil { activity.rows(R.id.favoriteBooksList).size == 1 }
        // Denies the request made when the screen started. The tap below then shows the toast
        // instead of opening AR.
        answerCamera(activity, PackageManager.PERMISSION_DENIED)
        activity.rows(R.id.favoriteBooksList)[0].performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Camera permission is required" }
        // asked again, and this time granted
        answerCamera(activity, PackageManager.PERMISSION_GRANTED)
        activity.rows(R.id.favoriteBooksList)[0].performClick()
        // With the permission granted, the same tap starts UnityActivity.
        waitUntil { shadowOf(activity).nextStartedActivity?.component?.className == UnityActivity::class.java.name }
    }

    @Test
    fun booksUnlockedOverAnHourAgoAreLockedOnLoadAndOnPause() {
        // 101's unlock is 61 minutes old, past the one-hour limit, so loading the screen locks it
        // in the database. 102's unlock is 5 minutes old, so it stays unlocked.
        favourite("101", locked = false, minutesAgo = 61)
        favourite("102", locked = false, minutesAgo = 5)
        val screen = startMain()
        val activity = screen.get()
        waitUntil { metadata("101")?.bookIsLocked == true }
        assertFalse(metadata("102")!!.bookIsLocked)
        val state = ViewModelProviders.of(activity).get(FavoriteBooksViewModel::class.java).getUiStateAsLiveData()
        waitUntil { state.value!!.booksMetadatas.size == 2 }
        assertEquals(listOf(true, false), state.value!!.booksMetadatas.map { it.bookIsLocked })

        // an hour passes while the screen shows
        state.value!!.booksMetadatas[1].dateLastUnlocked = (System.currentTimeMillis() - 61 * 60_000).toString()
        screen.pause()
        waitUntil { state.value!!.booksMetadatas.all { it.bookIsLocked } }
        assertTrue(metadata("102")!!.bookIsLocked)
    }

    @Test
    fun aBookLockedAgainAfterAnHourStaysLockedWhenAnotherIsRemoved() {
        server.catalogue("Matematiikka", "501" to "A", "503" to "B")
        server.covers("501", "503")
        val activity = startMain().get()
        val viewModel = ViewModelProviders.of(activity).get(FavoriteBooksViewModel::class.java)
        fun rows() = activity.rows(R.id.favoriteBooksList)
        // Rows are found by the title in the cover's content description, because their positions
        // change when a book is removed.
        fun row(title: String) = rows().single { it.findViewById<View>(R.id.bookCoverImage).contentDescription == title }
        fun locked(title: String) = row(title).findViewById<View>(R.id.lockCoverLayout).visibility == View.VISIBLE
        // The wait below makes sure both catalogue books are stored locally. They are then added
        // as favourites one at a time, each add awaited by its row count.
        val books = provider.getAllBooks().blockingFirst()
        waitUntil { offMain { provider.bookDao.getAll() }.size == 2 }
        books.forEachIndexed { i, book -> viewModel.addToFavorites(book); waitUntil { rows().size == i + 1 } }

        val ar = ActivityLauncher.unityActivityIntent(app, books[0], metadata("501")!!)
        // Opening UnityActivity for 501 and calling setUnlockStatusForCurrentBook unlocks it in
        // the database. Own books must then show A without its lock.
        Robolectric.buildActivity(UnityActivity::class.java, ar).setup().get().setUnlockStatusForCurrentBook()
        waitWhileTimePasses { metadata("501")?.bookIsLocked == false && !locked("A") }

        // over an hour later own books loads again, after the settings
        offMain { provider.bookMetadataDao.update(metadata("501")!!.copy(dateLastUnlocked = (System.currentTimeMillis() - 61 * 60_000).toString())) }
        // Going to settings and back reloads own books, which must relock A because its last
        // unlock has just been backdated by 61 minutes.
        shadowOf(activity).clickMenuItem(R.id.action_open_settings_panel)
        waitUntil { activity.shown is SettingsFragment }
        activity.onBackPressed()
        waitWhileTimePasses { metadata("501")?.bookIsLocked == true && locked("A") }

        shadowOf(activity).clickMenuItem(R.id.action_activate_delete)
        waitUntil { row("B").findViewById<View>(R.id.removeButton).isShown }
        // Removing B after confirming must not undo A's relock. Afterwards A still shows its lock
        // and its database row stays locked.
        dialogAfter { row("B").findViewById<View>(R.id.removeButton).performClick() }.press(Dialog.BUTTON_POSITIVE)
        waitWhileTimePasses { metadata("503") == null && rows().size == 1 && locked("A") }
        assertTrue(metadata("501")!!.bookIsLocked)
    }

    @Test
    fun removingABookAsksThenDeletesItsFavouritePagesMetadataAndFiles() {
        server.catalogue("Matematiikka", "101" to "Kirja 101")
        val book = favourite("101")
        offMain {
            // Stores the book's pages from the server API and fetches its tracking assets, so the
            // removal has pages and files to delete. The directory made below gives it an unzipped
            // pages folder in the external cache.
            provider.bookPageDao.insertAll(provider.api.getBookPages("101").blockingGet(), book)
            TrackingAssetProvider().obtainAssetsForBook(book).blockingFirst()
        }
        val cached = File(app.externalCacheDir, "101_allPages_unzipped").apply { mkdirs() }
        val activity = startMain().get()
        waitUntil { activity.rows(R.id.favoriteBooksList).size == 1 }
        shadowOf(activity).clickMenuItem(R.id.action_activate_delete)
        waitUntil { activity.rows(R.id.favoriteBooksList)[0].findViewById<View>(R.id.removeButton).isShown }
        val dialog = dialogAfter { activity.rows(R.id.favoriteBooksList)[0].findViewById<View>(R.id.removeButton).performClick() }
        assertEquals("Poista kirja Kirja 101 omista kirjoista", dialog.text())
        dialog.press(Dialog.BUTTON_POSITIVE)

        // After confirming, the favourite, the pages, the metadata, the dat and xml files in
        // filesDir and the unzipped cache folder must all be gone.
        waitUntil { activity.view(R.id.emptyView).visibility == View.VISIBLE }
        assertNull(offMain { provider.favoritesDao.findFavorite("101") })
        assertEquals(0, offMain { provider.bookPageDao.findBookPagesByBookId("101").blockingFirst() }.size)
        assertNull(metadata("101"))
        assertFalse(File(app.filesDir, book.datFileName).exists() || File(app.filesDir, book.xmlFileName).exists() || cached.exists())
    }

    @Test
    fun aFavouriteWhoseCoverFailsIsRemovedWithoutAskingOnlyWhenTheServerNoLongerHasIt() {
        // Only 101's book path has an answer, and neither cover has one. The test waits until both
        // books have been looked up. It then expects 102, whose lookup the server does not answer,
        // to be removed with its metadata and without a dialog, while 101 stays.
        server.answer("/api/apps/arttu/books/101", "{}")
        favourite("101", coverUrl = "${server.url}/covers/101.png")
        favourite("102", coverUrl = "${server.url}/covers/102.png")
        val activity = startMain().get()
        waitWhileTimePasses { listOf("/api/apps/arttu/books/101", "/api/apps/arttu/books/102").all { it in server.requests } }
        waitUntil { offMain { provider.favoritesDao.findFavorite("102") } == null }
        waitUntil { activity.rows(R.id.favoriteBooksList).size == 1 }
        assertEquals("Kirja 101", activity.rows(R.id.favoriteBooksList)[0].findViewById<View>(R.id.bookCoverImage).contentDescription)
        assertNull(metadata("102"))
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun anErrorDialogClosedWithBackLetsTheRemovalDialogOpenLater() {
        server.catalogue("Matematiikka", "101" to "Kirja 101")
        favourite("101")
        val activity = startMain().get()
        val viewModel = ViewModelProviders.of(activity).get(FavoriteBooksViewModel::class.java)
        waitUntil { viewModel.getUiStateAsLiveData().value?.loading == false && activity.rows(R.id.favoriteBooksList).size == 1 }
        // the server has no book 999
        dialogAfter { viewModel.addToFavorites(Book(null, "999", "Kirja 999", true, null, null, null, null)) }.onBackPressed()

        shadowOf(activity).clickMenuItem(R.id.action_open_settings_panel)
        waitUntil { activity.shown is SettingsFragment }
        activity.onBackPressed()
        waitUntil { activity.shown is FavoriteBooksFragment && activity.rows(R.id.favoriteBooksList).size == 1 }
        shadowOf(activity).clickMenuItem(R.id.action_activate_delete)
        waitUntil { activity.rows(R.id.favoriteBooksList)[0].findViewById<View>(R.id.removeButton).isShown }
        val dialog = dialogAfter { activity.rows(R.id.favoriteBooksList)[0].findViewById<View>(R.id.removeButton).performClick() }
        assertEquals("Poista kirja Kirja 101 omista kirjoista", dialog.text())
    }

    @Test
    fun anUnlockKeepsWhatChangedWhileItReadOwnBooks() {
        favourite("101")
        val activity = startMain().get()
        val viewModel = ViewModelProviders.of(activity).get(FavoriteBooksViewModel::class.java)
        val state = viewModel.getUiStateAsLiveData()
        waitUntil { state.value!!.booksMetadatas.size == 1 }
        // The unlock stream is not consumed until blockingFirst, so delete mode is switched on
        // while the unlock is still under way. Once the unlock ends, the book must be unlocked and
        // delete mode must still be on: the unlock must not overwrite the state with one read
        // before toggleDelete.
        val unlock = viewModel.onBookSelectedAndSetLockStatus("101", false)
        viewModel.toggleDelete()
        waitUntil { state.value!!.deleteMode }
        unlock.blockingFirst()
        waitUntil { !state.value!!.booksMetadatas[0].bookIsLocked }
        assertTrue(state.value!!.deleteMode)
    }

    @Test
    fun theGridTakesBooksOnlyTogetherWithTheirMetadata() {
        // Given two books and metadata for only one of them, the adapter shows no items at all
        // rather than some of them.
        val adapter = FavoriteBooksAdapter({ _, _ -> }, { _, _ -> })
        val book = Book(null, "101", "Kirja 101", true, null, null, null, null)
        adapter.swapData(listOf(book, book.copy(bookCode = "102")), listOf(BookMetadata(null, 101, "101", "Kirja 101", true, "0")))
        assertEquals(0, adapter.itemCount)
    }

    @Test
    fun aCoverFailingWithoutAConnectionKeepsTheBookAndTheApp() {
        // The same closed port serves as both the server and the cover host, so every request
        // fails to connect.
        val closed = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}"
        System.setProperty("arttu.server", closed)
        val crashes = CopyOnWriteArrayList<Throwable>()
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // Uncaught exceptions from any thread are collected, so IOExceptions from background cover
        // or lookup work can be checked. The finally block restores the previous handler so that
        // later tests are unaffected.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            favourite("101", coverUrl = "$closed/covers/101.png")
            val activity = startMain().get()
            waitUntil { activity.rows(R.id.favoriteBooksList).size == 1 }
            // long enough for the cover to fail and the book to be looked up
            repeat(60) { ShadowSystemClock.advanceBy(Duration.ofMillis(200)); ShadowLooper.idleMainLooper(); Thread.sleep(20) }
            // Only IOExceptions are checked, and the book must still be in the grid.
            assertEquals(listOf<Throwable>(), crashes.filterIsInstance<java.io.IOException>())
            assertEquals(1, activity.rows(R.id.favoriteBooksList).size)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }

    @Test
    fun ownBooksClosedWhileABookIsAddedPostsNothingMore() {
        server.catalogue("Matematiikka", "101" to "Kirja 101")
        val screen = startMain()
        val viewModel = ViewModelProviders.of(screen.get()).get(FavoriteBooksViewModel::class.java)
        val state = viewModel.getUiStateAsLiveData()
        waitUntil { state.value?.loading == false }
        viewModel.addToFavorites(provider.getAllBooks().blockingFirst().single())
        // The add is started, and the activity is then paused, stopped and destroyed before the
        // add can end.
        screen.pause().stop().destroy()
        // long enough for the add to have ended
        repeat(100) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        // The state still shows loading and no books, so nothing from the add was posted after the
        // screen closed.
        assertTrue(state.value!!.loading)
        assertTrue(state.value!!.books.isEmpty())
    }
}
