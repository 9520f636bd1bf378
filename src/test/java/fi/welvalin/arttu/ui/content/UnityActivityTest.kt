/*
 * Tests UnityActivity: how own books open it, the legacy AR warning and loading screen, and back
 * requests that return to MainActivity. It also covers the bridge methods that open content
 * viewers, send Piwik events and save captured images. Before each test, Piwik's recorded queries
 * are cleared, the server is given book 101's cover and catalogue, and the camera permission is
 * granted. Helpers either build own books through the favourites view model or launch the activity
 * straight from ActivityLauncher's intent. Assertions read Piwik queries by parameter name and
 * count them, so each test relies on starting with an empty list.
 */
package fi.welvalin.arttu.ui.content

import android.Manifest
import android.content.Intent
import android.provider.MediaStore
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import fi.welvalin.arttu.ArttuApp
import fi.welvalin.arttu.R
import fi.welvalin.arttu.TestServer
import fi.welvalin.arttu.library.BooksProvider
import fi.welvalin.arttu.library.MainActivity
import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.models.BookMetadata
import fi.welvalin.arttu.offMain
import fi.welvalin.arttu.ui.dialogs.LegacyARWarningDialog
import fi.welvalin.arttu.ui.favorites.FavoriteBooksFragment
import fi.welvalin.arttu.ui.favorites.FavoriteBooksViewModel
import fi.welvalin.arttu.util.ActivityLauncher
import fi.welvalin.arttu.ui.favorites.startMain
import fi.welvalin.arttu.ui.favorites.waitWhileTimePasses
import fi.welvalin.arttu.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pro.piwik.sdk.Piwik
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UnityActivityTest {
    private val server = TestServer()
    private val app = ArttuApp.app()
    /**
     * This is a getter, so each read fetches the app's Piwik instance anew.
     */
    private val queries get() = Piwik.getInstance(app).queries
    private val book = Book(null, "101", "Laskutaito", true, null, null, null, null)
    /**
     * Locked metadata for book 101, used by the default intent.
     */
    private val meta = BookMetadata(null, 101, "101", "Laskutaito", true, "0")

    @Before
    fun start() {
        queries.clear()
        server.covers("101")
        server.catalogue("Matematiikka", "101" to "Laskutaito")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The field is shared, so it is set in every test: zero retries for the camera permission.
        FavoriteBooksFragment.CAMERA_PERMISSION_RETRY_COUNT = 0
    }

    @After
    fun stop() = server.close()

    /** The own-books screen with book 101 added through the screen's own view model. */
    private fun ownBooks(): MainActivity {
        val main = startMain().get()
        val provider = BooksProvider()
        // single() fails unless the catalogue holds only book 101.
        val added = provider.getAllBooks().blockingFirst().single()
        waitUntil { offMain { provider.bookDao.getAll() }.isNotEmpty() }
        // Adding through the screen's own view model updates the grid that the screen shows.
        ViewModelProviders.of(main).get(FavoriteBooksViewModel::class.java).addToFavorites(added)
        // One tile with its lock showing means the book is added and locked.
        waitWhileTimePasses { grid(main).childCount == 1 && lock(main).visibility == View.VISIBLE }
        return main
    }

    private fun grid(main: MainActivity) = main.findViewById<RecyclerView>(R.id.favoriteBooksList)
    private fun lock(main: MainActivity) = grid(main).getChildAt(0).findViewById<View>(R.id.lockCoverLayout)

    /** Clicks the book in the grid and returns the AR view it starts. */
    private fun openFromGrid(main: MainActivity): Intent {
        grid(main).getChildAt(0).performClick()
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        // nextStartedActivity removes the intent it returns, so later checks see only later
        // starts.
        return shadowOf(main).nextStartedActivity
    }

    /**
     * Defaults to book 101, locked, as if opened from own books.
     */
    private fun unity(intent: Intent = ActivityLauncher.unityActivityIntent(app, book, meta)) =
        Robolectric.buildActivity(UnityActivity::class.java, intent).setup()

    /**
     * The player view is the content view's first child, and the loading overlay is added into it.
     */
    private fun player(unity: UnityActivity) = unity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup

    @Test
    fun bookOpensInArFromOwnBooksAndUnityBackReturnsToMain() {
        val intent = openFromGrid(ownBooks())
        assertEquals(UnityActivity::class.java.name, intent.component!!.className)
        assertEquals("101", intent.getStringExtra("bookId"))
        // The API address is the server's address followed by the book's path.
        assertEquals("${server.url}/api/apps/arttu/books/101", intent.getStringExtra("api_url"))
        assertTrue(intent.getBooleanExtra("isBookLocked", false))
        assertEquals("ARTTU", intent.getStringExtra("app_flavour"))
        val unity = unity(intent).get()
        // The warning opens as the activity starts.
        assertTrue(ShadowDialog.getLatestDialog() is LegacyARWarningDialog)
        val video = unity.findViewById<VideoView>(R.id.loadingIndicator)
        assertEquals("android.resource://fi.welvalin.arttu/raw/arttu_walk_cycle", shadowOf(video).videoURIString)
        assertTrue(video.isPlaying)
        unity.onUnityInitialized()
        // Initialisation removes the loading screen from the views.
        assertNull(unity.findViewById(R.id.loadingScreen))
        unity.onBackPressedFromUnity()
        waitUntil { shadowOf(unity).peekNextStartedActivity() != null }
        val back = shadowOf(unity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, back.component!!.className)
        // These flags bring the existing main screen forward instead of stacking a new one.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, back.flags)
    }

    @Test
    fun warningShowsOnceAndBackUnloadsOncePerRequest() {
        val first = unity()
        // Stopping and starting again shows no second warning.
        first.stop().start()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        // one overlay per player load, however often the activity starts
        assertEquals(1, player(first.get()).childCount)
        val unity = first.get()
        unity.onBackPressedFromUnity()
        // Two requests before the looper runs cause one unload: one start of MainActivity, then
        // none.
        unity.onBackPressedFromUnity()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(shadowOf(unity).nextStartedActivity)
        assertNull(shadowOf(unity).nextStartedActivity)
        // once unloaded, the next request unloads again
        unity.onBackPressedFromUnity()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(shadowOf(unity).nextStartedActivity)
        // the next player load shows the overlay again but not the warning
        val second = unity().get()
        assertNotNull(second.findViewById(R.id.loadingScreen))
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun playContentOpensTheViewerForTheLinkTypeAndTracksIt() {
        val unity = unity().get()
        // Only the page's id and the link location are given here; the link itself is the first
        // argument.
        val page = """{"id":"101_7","links":[{"locationX":2,"locationY":3}]}"""
        for ((type, viewer) in listOf("audio" to AudioActivity::class, "web" to WebLinkActivity::class,
                "video" to VideoActivity::class, "image" to ImageActivity::class)) {
            unity.playContent("""{"contentType":"$type","url":"${server.url}/media/x","locationX":2,"locationY":3}""", page)
            assertEquals(viewer.java.name, shadowOf(unity).nextStartedActivity.component!!.className)
            // Each opening sends one Piwik event carrying the content type and the content_consume
            // action.
            assertEquals(type, queries.last()["dimension7"])
            assertEquals("content_consume", queries.last()["e_a"])
        }
        unity.playContent("{not json", page)
        // Malformed JSON and a link with no url open nothing and send nothing, so the count stays
        // at four queries.
        unity.playContent("""{"contentType":"audio"}""", page)
        assertNull(shadowOf(unity).nextStartedActivity)
        assertEquals(4, queries.size)
    }

    @Test
    fun piwikEventOrdinalsMapToTheirEvents() {
        val unity = unity().get()
        // Ordinals 0 to 4 yield only four events, so one ordinal sends nothing.
        for (event in 0..4) {
            unity.sendPiwikEvent("""{"eventName":$event,"navigatePage":1,"tocStatus":0,"bookID":"101","bookTitle":"T","pageNumber":"7"}""")
        }
        // Unparsable JSON sends no event.
        unity.sendPiwikEvent("not json")
        assertEquals(listOf("swipe_book", "navigate_book", "table_contents_book", "scan_book_page"), queries.map { it["e_a"] })
        // navigatePage 1 is NEXT_PAGE, tocStatus 0 is TOC_OPENED
        assertEquals("swipe_next_101_7", queries[0]["dimension8"])
        // The third query is the table-of-contents event, and it names the book.
        assertEquals("toc_contents_open_101", queries[2]["dimension10"])
    }

    @Test
    fun capturedImageIsSavedToTheGallery() {
        val file = File(app.cacheDir, "shot.jpg").apply { writeText("jpeg") }
        val saved = ByteArrayOutputStream()
        // The resolver hands this stream to the first inserted image's address, so the copied
        // bytes can be read back.
        shadowOf(app.contentResolver).registerOutputStream(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build(), saved)
        unity().get().onImageCaptured(file.path)
        // Exactly one row is inserted into the gallery.
        val insert = shadowOf(app.contentResolver).insertStatements.single()
        assertEquals("shot.jpg", insert.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
        assertEquals("image/jpeg", insert.contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertEquals("jpeg", saved.toString())
        // The capture file is deleted after it is copied.
        assertFalse(file.exists())
    }
}
