/*
 * Plays a YouTube video whose id arrives in the launching intent, inside an AdvancedWebView. It
 * loads a small page holding a full-size embed iframe. The activity listens to its own web view,
 * swapping the progress indicator and the view while a page loads, and forwards lifecycle calls to
 * it. Error, download and external-page callbacks do nothing.
 */
package fi.welvalin.arttu.ui.content

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.ContentLoadingProgressBar
import fi.welvalin.arttu.R
import fi.welvalin.arttu.YT_ID
import im.delight.android.webview.AdvancedWebView

class YoutubeWebLinkActivity : AppCompatActivity(), AdvancedWebView.Listener {
    companion object {
        /**
         * Stores the video id under the YT_ID extra that onCreate reads back.
         */
        fun buildIntent(context: Context, ytId: String): Intent {
            val i = Intent(context, YoutubeWebLinkActivity::class.java)
            i.putExtra(YT_ID, ytId)
            return i
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_link)
        findViewById<AdvancedWebView>(R.id.webview).setListener(this, this)
        // The id is appended to the embed path as-is, and the query asks for autoplay, no related
        // videos, modest branding and no player controls; html and body are sized to 100% so the
        // iframe fills the view.
        val html = "<html style=\"height: 100%;\"><body style=\"padding: 0px; margin: 0px; height: 100%;\"><iframe width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/" + intent.getStringExtra(YT_ID) + "?autoplay=1&rel=0&modestbranding=1&controls=0\" frameborder=\"0\"></iframe></body></html>"
        findViewById<AdvancedWebView>(R.id.webview).loadData(
            html, "text/html", "utf-8")
    }

    override fun onResume() {
        super.onResume()
        findViewById<AdvancedWebView>(R.id.webview).onResume()
    }

    /**
     * The web view is paused here, and destroyed in onDestroy, before the superclass call, while
     * onResume resumes it after.
     */
    override fun onPause() {
        findViewById<AdvancedWebView>(R.id.webview).onPause()
        super.onPause()
    }

    override fun onDestroy() {
        findViewById<AdvancedWebView>(R.id.webview).onDestroy()
        super.onDestroy()
    }

    override fun onPageStarted(url: String?, favicon: Bitmap?) {
        findViewById<ContentLoadingProgressBar>(R.id.loadingIndicator).show()
        findViewById<AdvancedWebView>(R.id.webview).visibility = View.GONE
    }

    override fun onPageFinished(url: String?) {
        findViewById<ContentLoadingProgressBar>(R.id.loadingIndicator).hide()
        findViewById<AdvancedWebView>(R.id.webview).visibility = View.VISIBLE
    }

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
    }

    override fun onDownloadRequested(
        url: String?,
        suggestedFilename: String?,
        mimeType: String?,
        contentLength: Long,
        contentDisposition: String?,
        userAgent: String?) {

    }

    override fun onExternalPageRequest(url: String?) {
    }
}
