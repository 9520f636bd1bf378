/*
 * Drives the web-link viewer screens under Robolectric against a local HTTP server that answers
 * every path with the same small body. The body is labelled image/png when the path ends in .png
 * and text/html otherwise. Each test builds its intent through ActivityLauncher.intentFor and
 * starts whichever activity class that intent names. It then reads the WebView's shadow to see
 * what was loaded, and calls the view's clients and listeners directly to simulate page, download
 * and fullscreen events. The cases cover pages and images, download hand-off and its fallback
 * dialog, YouTube links, and screen orientation around fullscreen video.
 */
package fi.welvalin.arttu.ui.content

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import fi.welvalin.arttu.R
import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.models.ContentType
import fi.welvalin.arttu.util.ActivityLauncher
import fi.welvalin.arttu.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WebLinkActivityTest {
    /**
     * The content type depends only on the request path, so the same server serves a page or an
     * image. The image test depends on its .png path getting image/png.
     */
    private val server = headerServer {
        it.reply(200, "<p>x</p>", "Content-Type" to if (it.requestURI.path.endsWith(".png")) "image/png" else "text/html")
    }
    private val app = RuntimeEnvironment.getApplication()
    private val book = Book(1, "101", "Laskutaito", true, null, null, null, null)

    /**
     * Each test instance gets its own server from the property initializer, so it is stopped after
     * every test.
     */
    @After
    fun stop() = server.stop(0)

    /**
     * ActivityLauncher decides which activity handles a content type, so the class name is read
     * from the intent's component and loaded by reflection. The unchecked cast is why the warning
     * is suppressed. The !! fails the test if intentFor returns null or the intent has no
     * component. setup() drives the activity through create, start and resume.
     */
    @Suppress("UNCHECKED_CAST")
    private fun open(type: ContentType, url: String): Activity {
        val intent = ActivityLauncher.intentFor(app, type, url, book)!!
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    private fun Activity.webView() = findViewById<WebView>(R.id.webview)

    @Test
    fun pageLoadsAndAnImageIsShownCentred() {
        val page = open(ContentType.Web, "${server.url}/page.html")
        // Loading happens asynchronously, so the test polls until the shadow has recorded a URL.
        waitUntil { shadowOf(page.webView()).lastLoadedUrl != null }
        assertEquals("${server.url}/page.html", shadowOf(page.webView()).lastLoadedUrl)
        // the page shows only once it has loaded
        val client = shadowOf(page.webView()).webViewClient
        // The WebViewClient callbacks are called directly, so the test controls when the page
        // starts and finishes.
        client.onPageStarted(page.webView(), "${server.url}/page.html", null)
        assertEquals(View.GONE, page.webView().visibility)
        client.onPageFinished(page.webView(), "${server.url}/page.html")
        assertEquals(View.VISIBLE, page.webView().visibility)

        // The query has two parameters so that the check below can see the & written as &amp;
        // inside the img src attribute. An image is loaded as generated HTML with a base URL, not
        // by its own URL.
        val image = open(ContentType.Web, "${server.url}/kuva.png?a=1&b=2")
        waitUntil { shadowOf(image.webView()).lastLoadDataWithBaseURL != null }
        val html = shadowOf(image.webView()).lastLoadDataWithBaseURL.data
        // The HTML is passed as the assertion message, so a failure prints the generated page.
        assertTrue(html, html.contains("<img src=\"${server.url}/kuva.png?a=1&amp;b=2\""))
        assertTrue(html.contains("justify-content: center"))
    }

    @Test
    fun downloadsGoToAnotherAppOrEndInADialog() {
        val first = open(ContentType.Web, "${server.url}/page.html")
        // Calls the download listener as the WebView would for a file link. The ACTION_VIEW intent
        // with the file's URL and MIME type is recorded as started, and the viewer finishes.
        shadowOf(first.webView()).downloadListener.onDownloadStart("${server.url}/tehtava.zip", "UA", "attachment", "application/zip", 10)
        val handed = shadowOf(first).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, handed.action)
        assertEquals("${server.url}/tehtava.zip", handed.dataString)
        assertEquals("application/zip", handed.type)
        assertTrue(first.isFinishing)

        // no app can open it: a dialog names the file type and ends the viewer
        shadowOf(app).checkActivities(true)
        val second = open(ContentType.Web, "${server.url}/page.html")
        // The URL ends in .PDF while the expected message holds pdf in lower case.
        shadowOf(second.webView()).downloadListener.onDownloadStart("${server.url}/kirja.PDF", "UA", "attachment", "application/pdf", 10)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(second.getString(R.string.error_activity_not_found, "pdf"), dialog.findViewById<TextView>(android.R.id.message)!!.text)
        // The viewer stays open while the dialog shows. Idling the main looper after the click
        // lets the button's handler run before isFinishing is checked.
        assertFalse(second.isFinishing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(second.isFinishing)
    }

    @Test
    fun youTubeLinksOpenTheEmbedOfTheirVideo() {
        // Both content types must route a youtu.be link to YoutubeWebLinkActivity. That activity
        // loads generated HTML through loadData, with no base URL, and the HTML points at the
        // embed URL of the same video id with autoplay on.
        for (type in listOf(ContentType.Web, ContentType.Video)) {
            val activity = open(type, "https://youtu.be/dQw4w9WgXcQ?t=42")
            assertTrue(activity is YoutubeWebLinkActivity)
            val html = shadowOf(activity.webView()).lastLoadData.data
            assertTrue(html, html.contains("src=\"https://www.youtube.com/embed/dQw4w9WgXcQ?autoplay=1"))
        }
    }

    @Test
    fun fullscreenVideoTurnsToLandscapeAndItsEndBackToPortrait() {
        val page = open(ContentType.Web, "${server.url}/page.html")
        val chrome = shadowOf(page.webView()).webChromeClient
        // A bare View and a no-op callback are enough to enter fullscreen, after which the
        // activity must request landscape.
        chrome.onShowCustomView(View(page), WebChromeClient.CustomViewCallback { })
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.requestedOrientation)
        // the screen has turned
        @Suppress("DEPRECATION")
        page.resources.updateConfiguration(Configuration(page.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE }, null)
        chrome.onHideCustomView()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.requestedOrientation)
    }
}
