/*
 * Shows one image from the URL extra full screen, under a toolbar whose up arrow acts as back.
 * Picasso loads the image into image_view. On success Loupe adds zoom and drag over the container,
 * and a dismiss gesture closes the screen. On failure an alert offers to close it instead. The
 * dialog field keeps at most one alert on screen, and onDestroy cancels a load that is still
 * pending.
 */
package fi.welvalin.arttu.ui.content

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.igreenwood.loupe.Loupe
import com.squareup.picasso.Callback

import fi.welvalin.arttu.BOOK
import fi.welvalin.arttu.R
import fi.welvalin.arttu.URL
import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.util.PicassoInstance

class ImageActivity : AppCompatActivity() {
    private var dialog: AlertDialog? = null

    companion object {
        /**
         * Packs both the URL and Book extras, though this class reads back only the URL.
         */
        fun buildIntent(context: Context, book: Book, url: String): Intent {
            val intent = Intent(context, ImageActivity::class.java)
            intent.putExtra(URL, url)
            intent.putExtra(BOOK, book)
            return intent
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image)
        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The non-null assertion throws if the URL extra is missing.
        val imageUrl = intent.getStringExtra(URL)!!
        val uri = Uri.parse(imageUrl)

        PicassoInstance.get().load(uri).into(findViewById<ImageView>(R.id.image_view), object : Callback {
            override fun onSuccess() {
                // Loupe is attached only after the image reaches the view, so a failed load is
                // never zoomable.
                Loupe.create(findViewById(R.id.image_view), findViewById(R.id.container)) {
                    onViewTranslateListener = object : Loupe.OnViewTranslateListener {
                        override fun onStart(view: ImageView) {  }
                        override fun onViewTranslate(view: ImageView, amount: Float) {  }
                        override fun onRestore(view: ImageView) {  }
                        override fun onDismiss(view: ImageView) {
                            finish()
                        }
                    }
                }
            }

            override fun onError(e: Exception) {
                // Stops a second error from stacking another alert over one that is still visible.
                if (dialog?.isShowing == true)
                    return
                dialog = AlertDialog.Builder(this@ImageActivity, R.style.AlertDialogTheme)
                    .setTitle(R.string.alert)
                    .setMessage(R.string.error_could_not_open_content)
                    .setOnDismissListener {
                        // Clearing the field on any dismissal lets a later error show a fresh
                        // alert.
                        dialog = null
                    }
                    .setPositiveButton(R.string.ok) { dialog, _ ->
                        dialog.dismiss()
                        // The dialog dismissed just above is the lambda's DialogInterface, not the
                        // field; that dismissal also runs the listener that clears the field.
                        finish()
                    }
                    .show()
            }
        })
    }

    override fun onDestroy() {
        // A load still pending must not call back into this finished screen.
        PicassoInstance.get().cancelRequest(findViewById<ImageView>(R.id.image_view))
        super.onDestroy()
    }
}
