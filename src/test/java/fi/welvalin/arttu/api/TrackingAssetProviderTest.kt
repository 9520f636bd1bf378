/*
 * Robolectric tests of TrackingAssetProvider's download cache for book 101, run against the local
 * TestServer. obtain() subscribes and idles the main looper until the files arrive. downloads()
 * counts requests under /files/ to show whether the files came from the server or from disk. The
 * tests cover the first download, reuse while the record's asset URLs are unchanged, a new
 * download of both files when they change, removal, and a failed download that errors and leaves
 * no file.
 */
package fi.welvalin.arttu.api

import fi.welvalin.arttu.TestServer
import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TrackingAssetProviderTest {
    private val server = TestServer()
    private val provider = TrackingAssetProvider()

    @After
    fun stop() = server.close()

    /**
     * Book 101 whose .dat and .xml URLs carry the version; for example, v1 gives /files/v1.dat.
     */
    private fun book(version: String) =
        Book(null, "101", "Laskutaito", true, null, null, "${server.url}/files/$version.dat", "${server.url}/files/$version.xml")

    /** The book's record on the server, and the files it names. */
    private fun serve(version: String) {
        server.answer("books/101", """{"book":{"publicId":101,"title":"Laskutaito","vuforiaAsset":
            {"datFile":"${server.url}/files/$version.dat","xmlFile":"${server.url}/files/$version.xml"}}}""")
        server.answer("/files/$version.dat", "dat $version")
        server.answer("/files/$version.xml", "xml $version")
    }

    private fun obtain(book: Book): TrackingAssetProvider.AssetFiles {
        var files: TrackingAssetProvider.AssetFiles? = null
        provider.obtainAssetsForBook(book).subscribe({ files = it }, { throw it })
        // waitUntil idles the main looper between checks and gives up after 10 seconds.
        waitUntil { files != null }
        return files!!
    }

    private fun downloads() = server.requests.count { it.startsWith("/files/") }

    @Test
    fun filesAreDownloadedKeptWhileUnchangedFetchedAgainWhenChangedAndRemoved() {
        serve("v1")
        val first = obtain(book("v1"))
        val dir = provider.context.filesDir
        // Both files go into filesDir under names built from the book code, with xml first in
        // AssetFiles.
        assertEquals(TrackingAssetProvider.AssetFiles(File(dir, "book_101_vuforia.xml"), File(dir, "book_101_vuforia.dat")), first)
        assertEquals(listOf("dat v1", "xml v1"), listOf(first.dat.readText(), first.xml.readText()))
        // One request for each of the two files.
        assertEquals(2, downloads())

        // files on disk and the record's asset URLs unchanged: served from disk, twice
        repeat(2) { assertEquals(first, obtain(book("v1"))) }
        assertEquals(2, downloads())
        // Only two of the three calls asked for the book's record.
        assertEquals(2, server.requests.count { it.endsWith("/books/101") })

        // the server's record names new files: both are downloaded again
        serve("v2")
        val changed = obtain(book("v2"))
        assertEquals(listOf("dat v2", "xml v2"), listOf(changed.dat.readText(), changed.xml.readText()))
        // Both files were fetched again, so 2 downloads are added to the first 2.
        assertEquals(4, downloads())
        obtain(book("v2"))
        // The v2 files are now reused, so the count stays at 4.
        assertEquals(4, downloads())

        // Emits true when files were deleted, and false on a second call when nothing is left.
        assertTrue(provider.removeTrackingAssetsFor(book("v2")).blockingFirst())
        assertFalse(changed.dat.exists() || changed.xml.exists())
        assertFalse(provider.removeTrackingAssetsFor(book("v2")).blockingFirst())
    }

    @Test
    fun aFailedDownloadIsAnErrorAndSavesNothing() {
        serve("v1")
        server.answer("/files/v1.xml", "gone", 500)
        // A 500 on the xml file ends the stream with a RuntimeException.
        provider.obtainAssetsForBook(book("v1")).test().await().assertError(RuntimeException::class.java)
        // The xml file is not left in filesDir after the failed download.
        assertFalse(File(provider.context.filesDir, "book_101_vuforia.xml").exists())
    }
}
