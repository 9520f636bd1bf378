/*
 * Plays a single audio track from the URL extra with MediaPlayer and shows the title and cover of
 * the Book extra. onCreate wires the buttons, fills the header, starts preparing the track in the
 * background and then attaches the seek bar listener. Click and seek handlers read the lateinit
 * player, which initPlayer assigns within that same onCreate. Once the track is prepared, playback
 * starts only if the screen is resumed. A main-thread Runnable then copies the position into the
 * seek bar every 500 ms until onDestroy removes it and releases the player.
 */
package fi.welvalin.arttu.ui.content

import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.Lifecycle

import fi.welvalin.arttu.BOOK
import fi.welvalin.arttu.R
import fi.welvalin.arttu.URL
import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.util.PicassoInstance

class AudioActivity : AppCompatActivity() {
    /**
     * Each state leaves exactly one of the play, pause and replay buttons visible, as applied by
     * setPlayerState.
     */
    enum class PlayerState {
        PLAYING,
        PAUSED,
        FINISHED,
    }

    /**
     * Assigned once in initPlayer; being lateinit, any read before that throws.
     */
    lateinit var player: MediaPlayer
    /**
     * Self-reposting poll built in handleSeekBar, kept so onDestroy can remove it from handler.
     */
    private var progressUpdater: Runnable? = null
    private var handler: Handler? = null

    companion object {
        /**
         * Packs the URL and Book under the keys that initPlayer and initUI read back.
         */
        fun buildIntent(context: Context, book: Book, url: String): Intent {
            val intent = Intent(context, AudioActivity::class.java)
            intent.putExtra(URL, url)
            intent.putExtra(BOOK, book)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, true)
        setContentView(R.layout.activity_audio)

        // initButtons only registers lambdas that read player when clicked, so it can run before
        // initPlayer assigns it.
        initButtons()
        initUI()
        initPlayer()
        initSeekBarListeners()
    }

    override fun onPause() {
        super.onPause()
        // Only a playing track is paused here, and the play button is shown so the user can resume
        // it.
        if (player.isPlaying) {
            player.pause()
            setPlayerState(PlayerState.PAUSED)
        }
    }

    private fun setPlayerState(state: PlayerState) {
        when (state) {
            PlayerState.PLAYING -> {
                findViewById<AppCompatImageButton>(R.id.playButton).visibility = View.GONE
                findViewById<AppCompatImageButton>(R.id.pauseButton).visibility = View.VISIBLE
                findViewById<AppCompatImageButton>(R.id.replayButton).visibility = View.GONE
            }

            PlayerState.PAUSED -> {
                findViewById<AppCompatImageButton>(R.id.playButton).visibility = View.VISIBLE
                findViewById<AppCompatImageButton>(R.id.pauseButton).visibility = View.GONE
                findViewById<AppCompatImageButton>(R.id.replayButton).visibility = View.GONE
            }

            PlayerState.FINISHED -> {
                findViewById<AppCompatImageButton>(R.id.playButton).visibility = View.GONE
                findViewById<AppCompatImageButton>(R.id.pauseButton).visibility = View.GONE
                findViewById<AppCompatImageButton>(R.id.replayButton).visibility = View.VISIBLE
            }

            else -> {}
        }
    }


    private fun initPlayer() {
        val extras = intent.extras
        val url = extras?.getString(URL)

        if (url != null) {
            val uri = Uri.parse(url)
            val mediaPlayer = MediaPlayer()
            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            mediaPlayer.setDataSource(applicationContext, uri)
            // Preparation runs in the background, yet the listeners below are registered in time:
            // the prepared event is delivered on the main looper, which cannot handle it until
            // onCreate returns.
            mediaPlayer.prepareAsync()
            this.player = mediaPlayer

            mediaPlayer.setOnPreparedListener {
                findViewById<ContentLoadingProgressBar>(R.id.loadingIndicator).hide()
                // Prepared after onPause: the track waits, paused, as onPause leaves a playing one.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    this.player.start()
                } else {
                    setPlayerState(PlayerState.PAUSED)
                }

                // Duration is valid only once the track is prepared, so the seek bar max and the
                // polling start here.
                handleSeekBar()
            }

            mediaPlayer.setOnCompletionListener {
                setPlayerState(PlayerState.FINISHED)
            }
        } else {
            // A missing URL extra ends onCreate with this exception.
            throw IllegalArgumentException("Url is null for audio activity")
        }
    }

    private fun initSeekBarListeners() {
        findViewById<AppCompatSeekBar>(R.id.seekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The poll also sets progress, with fromUser false; this check keeps those updates
                // from seeking the player to where it already is.
                if (fromUser) {
                    player.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {  }

            override fun onStopTrackingTouch(seekBar: SeekBar?) { }
        })
    }

    private fun handleSeekBar() {
        // Both sides count milliseconds: a 180000 ms track gives a bar of 0 to 180000, and a drag
        // to 90000 seeks to the midpoint.
        findViewById<AppCompatSeekBar>(R.id.seekBar).max = player.duration

        handler = Handler(Looper.getMainLooper())

        progressUpdater = Runnable {
            val progress = player.currentPosition

            findViewById<AppCompatSeekBar>(R.id.seekBar).progress = progress
            // Reposts itself, so the bar refreshes twice a second until onDestroy removes the
            // pending post.
            progressUpdater?.let { updater ->
                handler?.postDelayed(updater, 500L)
            }
        }

        progressUpdater?.let {
            // Called from the prepared callback on the main thread, so the first update runs at
            // once.
            runOnUiThread(it)
        }
    }

    private fun initUI() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.plum_dark)

        val extras = intent.extras
        // The cast throws if the BOOK extra is absent.
        val book = extras?.get(BOOK) as Book

        findViewById<TextView>(R.id.bookTitle).text = book.title

        PicassoInstance.get()
            .load(book.coverUrl)
            .resizeDimen(R.dimen.audio_image_size, R.dimen.audio_image_size)
            .centerCrop()
            .into(findViewById<ImageView>(R.id.audioImage))
    }

    private fun initButtons() {
        findViewById<AppCompatImageButton>(R.id.playButton).setOnClickListener {
            setPlayerState(PlayerState.PLAYING)
            if (!player.isPlaying) {
                player.start()
            }
        }

        findViewById<AppCompatImageButton>(R.id.pauseButton).setOnClickListener {
            setPlayerState(PlayerState.PAUSED)
            if (player.isPlaying) {
                player.pause()
            }
        }

        // The seek to 0 comes first so that a finished track replays from the beginning.
        findViewById<AppCompatImageButton>(R.id.replayButton).setOnClickListener {
            setPlayerState(PlayerState.PLAYING)
            if (!player.isPlaying) {
                player.seekTo(0)
                player.start()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release and callback removal both run on the main thread, so no poll can run between
        // them against the released player.
        player.release()

        progressUpdater?.let { updater ->
            handler?.removeCallbacks(updater)
        }
    }
}
