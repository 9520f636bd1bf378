/*
 * Plays audio in AudioActivity through Robolectric's media player shadow, whose registered media
 * info sets each URL's duration and preparation delay. The activity is launched with the intent
 * that ActivityLauncher builds for audio content. The tests read its play, pause and replay
 * buttons, its seek bar and its player, and move the main looper's clock to let playback progress.
 */
package fi.welvalin.arttu.ui.content

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import fi.welvalin.arttu.R
import fi.welvalin.arttu.TestServer
import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.models.ContentType
import fi.welvalin.arttu.util.ActivityLauncher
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class AudioActivityTest {
    private val server = TestServer()

    @After
    fun stop() = server.close()

    @Test
    fun audioPlaysPausesSeeksAndReplays() {
        val url = "${server.url}/media/101.mp3"
        // The track is 60 s long and ready at once, so playback starts during setup.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(60_000, 0))
        val book = Book(1, "101", "Laskutaito", true, null, "${server.url}/covers/101.png", null, null)
        val intent = ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), ContentType.Audio, url, book)!!
        val activity = Robolectric.buildActivity(AudioActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        fun shown() = listOf(R.id.playButton, R.id.pauseButton, R.id.replayButton)
            .filter { activity.findViewById<View>(it).visibility == View.VISIBLE }

        assertEquals("Laskutaito", activity.findViewById<TextView>(R.id.bookTitle).text)
        assertTrue(activity.player.isPlaying)
        assertEquals(listOf(R.id.pauseButton), shown())
        val seekBar = activity.findViewById<SeekBar>(R.id.seekBar)
        // The bar's range is the track's length in milliseconds.
        assertEquals(60_000, seekBar.max)

        activity.findViewById<View>(R.id.pauseButton).performClick()
        assertFalse(activity.player.isPlaying)
        assertEquals(listOf(R.id.playButton), shown())
        activity.findViewById<View>(R.id.playButton).performClick()
        assertTrue(activity.player.isPlaying)

        // a user's move seeks the player; the updater then moves the bar along
        shadowOf(seekBar).onSeekBarChangeListener.onProgressChanged(seekBar, 30_000, true)
        // fromUser true marks the move as the user's, and one second of clock after the 30 000 ms
        // seek is why both checks use "at least".
        ShadowLooper.idleMainLooper(1, SECONDS)
        assertTrue(activity.player.currentPosition >= 30_000)
        assertTrue(seekBar.progress >= 30_000)

        // 30 000 ms + 1 s + 31 s = 62 s, which passes the 60 s end, so playback completes and only
        // replay stays visible.
        ShadowLooper.idleMainLooper(31, SECONDS)
        assertEquals(listOf(R.id.replayButton), shown())
        activity.findViewById<View>(R.id.replayButton).performClick()
        assertTrue(activity.player.isPlaying)
        // Replay starts again from the beginning, less than one second in.
        assertTrue(activity.player.currentPosition < 1_000)
        assertEquals(listOf(R.id.pauseButton), shown())
    }

    @Test
    fun aTrackPreparedAfterTheScreenIsLeftWaitsPaused() {
        val url = "${server.url}/media/102.mp3"
        // Preparing takes 1 000 ms, so it finishes only after pause() has run.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(60_000, 1_000))
        val book = Book(1, "102", "Geometria", true, null, null, null, null)
        val intent = ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), ContentType.Audio, url, book)!!
        val screen = Robolectric.buildActivity(AudioActivity::class.java, intent).setup().pause()
        // Two seconds of clock let preparation complete while the activity is paused, and playback
        // must not start then.
        ShadowLooper.idleMainLooper(2, SECONDS)
        assertFalse(screen.get().player.isPlaying)
        assertEquals(View.VISIBLE, screen.get().findViewById<View>(R.id.playButton).visibility)
    }
}
