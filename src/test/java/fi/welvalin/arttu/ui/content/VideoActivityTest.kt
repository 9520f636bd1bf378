/*
 * Tests VideoActivity against local servers built with headerServer, which can send redirects. The
 * player is given the redirect's final address, and a body that is not video ends in an error
 * dialog that finishes the viewer. The file also checks that RedirectLocationResolver hands back
 * the asked address through its callback when there is no redirect, when the connection fails, and
 * when the address is a local file.
 */
package fi.welvalin.arttu.ui.content

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.media3.ui.PlayerView
import fi.welvalin.arttu.R
import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.models.ContentType
import fi.welvalin.arttu.util.ActivityLauncher
import fi.welvalin.arttu.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit.MILLISECONDS

@RunWith(RobolectricTestRunner::class)
class VideoActivityTest {
    private val book = Book(1, "101", "Laskutaito", true, null, null, null, null)

    @Test
    fun videoPlaysFromTheRedirectsFinalAddressAndFailsWithADialog() {
        val server = headerServer {
            // Only /clip.mp4 redirects; every other path, including the redirect target, answers
            // 200 with text.
            if (it.requestURI.path == "/clip.mp4") it.reply(302, "", "Location" to "/media/final.mp4")
            else it.reply(200, "not a video")
        }
        val intent = ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), ContentType.Video, "${server.url}/clip.mp4", book)!!
        val controller = Robolectric.buildActivity(VideoActivity::class.java, intent).setup()
        val activity = controller.get()
        // The view's player is set during setup, before the media item arrives.
        val player = activity.findViewById<PlayerView>(R.id.videoView).player!!
        waitUntil { player.currentMediaItem != null }
        // The media item holds the final address, so the redirect is followed before playback.
        assertEquals("${server.url}/media/final.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())

        // what the final address holds is no video: the error dialog, whose button ends the viewer
        // (the player's thread waits on the clock, which moves only with the main looper)
        waitUntil { ShadowLooper.idleMainLooper(100, MILLISECONDS); ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.could_not_load_video), dialog.findViewById<TextView>(android.R.id.message)!!.text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // The dialog's button finishes the viewer.
        assertTrue(activity.isFinishing)
        controller.destroy()
        server.stop(0)
    }

    @Test
    fun resolverKeepsTheAddressWithoutRedirectOrWhenItFails() {
        val server = headerServer { it.reply(200, "plain") }
        // This server is started and stopped at once, so asking its address fails.
        val closed = headerServer { }.apply { stop(0) }
        val results = mutableMapOf<String, String>()
        val asked = listOf("${server.url}/plain.mp4", "${closed.url}/gone.mp4", "file:///sdcard/clip.mp4")
        // The results are keyed by the asked address, because the answers come back through the
        // callback.
        asked.forEach { url -> RedirectLocationResolver().resolve(url) { results[url] = it } }
        waitUntil { results.size == asked.size }
        // Each address comes back unchanged.
        asked.forEach { assertEquals(it, results[it]) }
        server.stop(0)
    }
}
