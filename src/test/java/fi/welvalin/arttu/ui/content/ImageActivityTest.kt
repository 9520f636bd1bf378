/*
 * Opens ImageActivity with the intent that ActivityLauncher builds for image content, then moves
 * the main looper's clock until the image loads or fails. A served path shows an image, with touch
 * zooming on its container. An unserved path shows an error dialog whose button finishes the
 * viewer, unless the viewer was destroyed first.
 */
package fi.welvalin.arttu.ui.content

import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import fi.welvalin.arttu.R
import fi.welvalin.arttu.TestServer
import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.models.ContentType
import fi.welvalin.arttu.util.ActivityLauncher
import fi.welvalin.arttu.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit.MILLISECONDS

@RunWith(RobolectricTestRunner::class)
class ImageActivityTest {
    private val server = TestServer()
    /**
     * The same book goes into every intent; only the media path changes.
     */
    private val book = Book(1, "101", "Laskutaito", true, null, null, null, null)

    @After
    fun stop() = server.close()

    private fun open(path: String): ImageActivity {
        val intent = ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), ContentType.Image, "${server.url}$path", book)!!
        return Robolectric.buildActivity(ImageActivity::class.java, intent).setup().get()
    }

    @Test
    fun imageIsShownZoomableOrAnErrorDialogEndsTheViewer() {
        server.answer("/media/kartta.png", "an image")
        val shown = open("/media/kartta.png")
        val image = shown.findViewById<ImageView>(R.id.image_view)
        // Picasso's dispatcher batches on the clock, which moves only with the main looper
        waitUntil { ShadowLooper.idleMainLooper(100, MILLISECONDS); image.drawable != null }
        // zooming is attached to the container once the image is there
        assertNotNull(shadowOf(shown.findViewById<View>(R.id.container)).onTouchListener)

        // No answer is set for this path, so the load fails.
        val failed = open("/media/puuttuu.png")
        waitUntil { ShadowLooper.idleMainLooper(100, MILLISECONDS); ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(failed.getString(R.string.error_could_not_open_content), dialog.findViewById<TextView>(android.R.id.message)!!.text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Pressing OK finishes the activity.
        assertTrue(failed.isFinishing)
    }

    @Test
    fun aViewerClosedWhileItsImageLoadsShowsNoError() {
        val intent = ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), ContentType.Image, "${server.url}/media/puuttuu.png", book)!!
        // The activity is destroyed straight after setup, before the failed load can return.
        Robolectric.buildActivity(ImageActivity::class.java, intent).setup().pause().stop().destroy()
        // long enough for the failed load to have come back
        repeat(60) { ShadowLooper.idleMainLooper(100, MILLISECONDS); Thread.sleep(20) }
        // 60 × 100 ms moves the clock 6 s, alongside 1.2 s of real sleeps; still no dialog
        // appears, so a load that ends after destroy shows no error.
        assertNull(ShadowDialog.getLatestDialog())
    }
}
