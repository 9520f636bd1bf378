/*
 * Plays a video from the URL extra in a Media3 PlayerView. onCreate builds an ExoPlayer set to
 * play when ready, then attaches an error listener and the view. It passes the URL to
 * RedirectLocationResolver and loads whatever URL reaches the callback. Later code reaches the
 * player only through the view: onPause pauses it and onDestroy releases it. PlayerEventListener
 * turns a playback error into one alert whose button closes the screen.
 */
package fi.welvalin.arttu.ui.content

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

import fi.welvalin.arttu.R
import fi.welvalin.arttu.URL

class VideoActivity : AppCompatActivity() {
    companion object {
        /**
         * Packs only the URL, since no Book is read here.
         */
        fun buildIntent(context: Context, url: String): Intent {
            val intent = Intent(context, VideoActivity::class.java)
            intent.putExtra(URL, url)
            return intent
        }
    }

    private var dialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)
        val player = ExoPlayer.Builder(this).build()
        player.playWhenReady = true
        player.addListener(PlayerEventListener(this, dialog) {
            finish()
        })

        findViewById<PlayerView>(R.id.videoView).player = player

        // A missing URL throws after the player is already built and attached to the view.
        val urlString = intent.extras?.getString(URL) ?: throw IllegalArgumentException("Url missing from video activity")

        RedirectLocationResolver().resolve(urlString) { url ->
            player.setMediaItem(MediaItem.fromUri(Uri.parse(url)))
            player.playWhenReady = true
            // Loading starts only once the callback delivers a URL.
            player.prepare()
        }
    }

    override fun onPause() {
        super.onPause()
        findViewById<PlayerView>(R.id.videoView).player?.pause()
    }

    override fun onDestroy() {
        findViewById<PlayerView>(R.id.videoView).player?.release()
        super.onDestroy()
    }
}

/**
 * The activity passes finish() as endFunction.
 */
private class PlayerEventListener(val context: Context, var dialog: AlertDialog?, val endFunction: () -> Unit) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)

        // Returns early while an alert is showing, so repeated errors give one dialog.
        if (dialog?.isShowing == true)
            return

        dialog = AlertDialog.Builder(context)
            .setTitle(R.string.error)
            .setMessage(R.string.could_not_load_video)
            .setPositiveButton(R.string.xreturn) { dialog, _ ->
                dialog.dismiss()
                endFunction()
            }.show()
    }
}
