/*
 * Tests the immersive reader flow. ActivityLauncher fetches a JSON file holding the text and the
 * book's reader settings from a TestServer, then starts ImmersiveReaderActivity from a host
 * activity instead of returning an intent. Each test builds the reader from that started intent
 * and passes or skips the warning screen. It then inspects the data loaded into the WebView: the
 * text chunk with its language, and a var options JSON object. The launcher keeps the previous
 * book ID in a process-wide field, so it is cleared when each test instance is built.
 */
package fi.welvalin.arttu.ui.content.immersiveReader

import android.app.Activity
import android.view.View
import android.webkit.WebView
import fi.welvalin.arttu.R
import fi.welvalin.arttu.TestServer
import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.models.ContentType
import fi.welvalin.arttu.util.ActivityLauncher
import fi.welvalin.arttu.waitUntil
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class ImmersiveReaderActivityTest {
    private val server = TestServer()
    /**
     * A plain activity that serves as the context the launcher starts the reader from; its shadow
     * records the started intent.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    init {
        // the launcher keeps the last book's settings process-wide
        ActivityLauncher.previousBookID = ""
    }

    @After
    fun stop() = server.close()

    /** Opens the link as the AR view does: the launcher fetches, then starts the reader itself. */
    private fun open(code: String): ActivityController<ImmersiveReaderActivity> {
        val book = Book(1, code, "Lukukirja", true, null, null, null, null)
        // For this content type intentFor returns null and does its work asynchronously. The wait
        // polls until the reader intent has been started, and nextStartedActivity then consumes
        // it, so a second open in the same test sees only its own intent.
        assertNull(ActivityLauncher.intentFor(host, ContentType.ImmersiveReader, "${server.url}/ir/$code.json", book))
        waitUntil { shadowOf(host).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(ImmersiveReaderActivity::class.java, shadowOf(host).nextStartedActivity).setup()
    }

    /**
     * Null while the warning covers the reader, because nothing has been loaded into the WebView
     * yet.
     */
    private fun ImmersiveReaderActivity.page(): String? =
        findViewById<WebView>(R.id.webview)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }

    /**
     * Pulls the JSON literal out of the generated script. Because . does not match a newline, the
     * greedy group runs to the last ; on that line, so options must sit on one line. The !! fails
     * the test if no such line exists.
     */
    private fun options(page: String) = JSONObject(Regex("var options = (.*);").find(page)!!.groupValues[1])

    @Test
    fun readerOpensAfterTheWarningWithTheTextAndTheBooksSettings() {
        server.answer("/ir/701.json", """{"immersive":"Kissa istuu puussa."}""")
        server.answer("books/701", """{"book":{"immersiveReaderSettings":{"chunkLanguage":"sv",
            "displayOptions":{"textSize":30,"themeOption":"Dark"}}}}""")
        val activity = open("701").get()
        assertNull(activity.page())
        activity.findViewById<View>(R.id.button_ir_warn_continue).performClick()

        val page = activity.page()!!
        // The chunkLanguage from the book's settings becomes the lang of the content chunk.
        assertTrue(page, page.contains(""""content":"Kissa istuu puussa.","lang":"sv""""))
        val options = options(page)
        // the book's settings over the Finnish flavour's defaults
        assertEquals("fi", options.getString("uiLang"))
        assertEquals(true, options.getBoolean("disableTranslation"))
        val display = options.getJSONObject("displayOptions")
        assertEquals(30, display.getInt("textSize"))
        assertEquals("Dark", display.getString("themeOption"))
        // The book's settings give no fontFamily, so this value comes only from the defaults,
        // while textSize and themeOption are the book's.
        assertEquals("Calibri", display.getString("fontFamily"))
        // the page's exit call ends the reader
        (shadowOf(activity.findViewById<WebView>(R.id.webview)).getJavascriptInterface("Android") as WebAppInterface).immersiveReaderExit()
        waitUntil { activity.isFinishing }
    }

    @Test
    fun dontShowAgainSkipsTheWarningAndTheSameBookKeepsItsSettings() {
        server.answer("/ir/702.json", """{"immersive":"Ensimmäinen."}""")
        server.answer("books/702", """{"book":{"immersiveReaderSettings":{"displayOptions":{"textSize":40}}}}""")
        val first = open("702").get()
        // Ticking the checkbox before continuing means the second open of the same book loads the
        // page during setup. The page() call below needs no click.
        first.findViewById<View>(R.id.checkBox_ir_warn).performClick()
        first.findViewById<View>(R.id.button_ir_warn_continue).performClick()

        server.answer("/ir/702.json", """{"immersive":"Toinen."}""")
        val second = open("702")
        val page = second.get().page()!!
        assertTrue(page.contains(""""content":"Toinen.""""))
        assertEquals(40, options(page).getJSONObject("displayOptions").getInt("textSize"))
        // Book 702's settings are requested only once across both opens, so the launcher reuses
        // what it kept for the previous book ID.
        assertEquals(1, server.requests.count { it.endsWith("books/702") })
        // a pause blanks the reader, the return loads it again
        second.pause()
        // Pausing loads the exact text PAUSED in place of the reader, and resuming brings the text
        // back.
        assertEquals("PAUSED", second.get().page())
        second.resume()
        assertTrue(second.get().page()!!.contains("Toinen."))
    }

    @Test
    fun aTokenAnswerWithoutTheTextOpensNoReader() {
        server.answer("/ir/703.json", """{"error":"no text"}""")
        // fetchImmersiveReaderIntent is a suspend function, so runBlocking is used. An answer
        // without the immersive field yields null, and so no reader intent.
        assertNull(runBlocking { ActivityLauncher.fetchImmersiveReaderIntent(host, "${server.url}/ir/703.json", "") })
    }
}
