/*
 * Shows a single URL from the launching intent inside an AdvancedWebView, either wrapped in an
 * image page or loaded directly. onCreate registers the activity as the view's listener and
 * installs a chrome client that puts fullscreen video views on the window root. It then starts a
 * background thread that sends a HEAD request through getMimeTypeFromUrl and passes the result
 * back to the UI thread to choose how to load. Page start and finish callbacks swap the progress
 * indicator and the web view. Download requests go to another app via ACTION_VIEW, and an error
 * dialog closes the activity when no app can take them.
 */
package fi.welvalin.arttu.ui.content

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.ContentLoadingProgressBar
import fi.welvalin.arttu.R
import fi.welvalin.arttu.URL
import im.delight.android.webview.AdvancedWebView
import java.net.HttpURLConnection
import java.net.URL

class WebLinkActivity : AppCompatActivity(), AdvancedWebView.Listener {
    companion object {
        /**
         * Packs the address under the shared URL extra key; onCreate reads it back with a non-null
         * assertion, so an intent built without it fails on launch.
         */
        fun buildIntent(context: Context, url: String): Intent {
            val i = Intent(context, WebLinkActivity::class.java)
            i.putExtra(URL, url)
            return i
        }
    }

    /**
     * Custom view the page is showing fullscreen, or null; both chrome client callbacks share it
     * and use it as the flag for whether one is attached.
     */
    private var fullscreenView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_link)
        findViewById<AdvancedWebView>(R.id.webview).setListener(this, this)
        val wc = object : WebChromeClient() {
            private var customViewCallback: CustomViewCallback? = null
            private var rootView: ViewGroup? = null
            // While a view is already shown, a second request is refused by signalling its
            // callback as hidden at once; otherwise the view is added at full size over everything
            // on the window root. The orientation request below runs in both cases.
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                if (fullscreenView != null) {
                    callback.onCustomViewHidden()
                } else {
                    val flexParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    rootView = findViewById<AdvancedWebView>(R.id.webview).rootView as ViewGroup
                    fullscreenView = view
                    customViewCallback = callback
                    rootView!!.addView(fullscreenView, flexParams)
                }
                // Toggle between portrait and landscape
                if (resources.configuration.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || resources.configuration.orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else if (resources.configuration.orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || resources.configuration.orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE || resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }

            // Reverses onShowCustomView by detaching the view, clearing the shared field, then
            // telling WebView the view is gone; rootView and customViewCallback are set together
            // with fullscreenView, so the null check guards both assertions.
            override fun onHideCustomView(){
                if (fullscreenView != null) {
                    rootView!!.removeView(fullscreenView)
                    fullscreenView = null
                    customViewCallback!!.onCustomViewHidden()
                }
                // Ending fullscreen forces portrait only when the configuration is landscape.
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        }
        findViewById<AdvancedWebView>(R.id.webview).webChromeClient = wc


        // Launching without the URL extra throws here.
        val innerUri = intent.getStringExtra(URL)!!
        var mimeType: String? = null
        // The HEAD request can block for up to the connect and read timeouts, so it runs off the
        // main thread; the WebView is only touched inside runOnUiThread.
        val thread = Thread {
            mimeType = getMimeTypeFromUrl(innerUri)
            runOnUiThread {
                // A null type from a failed request, or any non-image type, loads the URL
                // directly; "image/jpeg" takes the wrapper page, "text/html; charset=utf-8" does
                // not.
                if(mimeType?.contains("image/") == true) {
                    // Centres the image on black and scales it down to fit the viewport; the URL
                    // is HTML-escaped so quotes or ampersands in it stay inside the src attribute.
                    val html = """
                        <html>
                        <head>
                            <style>
                                body {
                                    margin: 0;
                                    background-color: black;
                                    display: flex;
                                    justify-content: center;
                                    align-items: center;
                                    height: 100vh;
                                }
                                img {
                                    max-width: 100%;
                                    max-height: 100%;
                                }
                            </style>
                        </head>
                        <body>
                            <img src="${TextUtils.htmlEncode(innerUri)}" alt="image"/>
                        </body>
                        </html>
                    """.trimIndent()
                    // With a null base URL the page has no origin of its own, and the image is
                    // fetched by its absolute URL.
                    findViewById<AdvancedWebView>(R.id.webview)
                        .loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)

                } else {
                    findViewById<AdvancedWebView>(R.id.webview).loadUrl(innerUri)

                }
            }
        }
        thread.start()
    }

    /**
     * Returns the Content-Type header of a HEAD response, or null when the URL is malformed, is
     * not HTTP, takes over 5 seconds to connect or read, or throws for any other reason; each
     * exception is printed and swallowed.
     */
    fun getMimeTypeFromUrl(url: String): String? {
        var mimeType: String? = null
        try {
            val urlConnection = URL(url).openConnection() as HttpURLConnection
            urlConnection.requestMethod = "HEAD"
            urlConnection.connectTimeout = 5000
            urlConnection.readTimeout = 5000
            urlConnection.connect()

            mimeType = urlConnection.contentType
            urlConnection.disconnect()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mimeType
    }

    override fun onResume() {
        super.onResume()
        findViewById<AdvancedWebView>(R.id.webview).onResume()
    }

    override fun onPause() {
        findViewById<AdvancedWebView>(R.id.webview).onPause()
        super.onPause()
    }

    override fun onDestroy() {
        findViewById<AdvancedWebView>(R.id.webview).onDestroy()
        super.onDestroy()
    }

    /**
     * Hides the web view and shows the progress indicator while a page loads; onPageFinished swaps
     * them back.
     */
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

    /**
     * Hands a download to another app and finishes this screen if one starts. A null URL shows the
     * generic error. URLs containing ".pdf" anywhere, ignoring case, are sent with data only; all
     * others carry the reported MIME type and FLAG_ACTIVITY_NO_HISTORY.
     */
    override fun onDownloadRequested(
            url: String?,
            suggestedFilename: String?,
            mimeType: String?,
            contentLength: Long,
            contentDisposition: String?,
            userAgent: String?) {

        if (url == null) {
            showUnableToOpenDialog(R.string.error_could_not_open_content)
            return
        }

        val intent = Intent(Intent.ACTION_VIEW)
        if (url.contains(".pdf", ignoreCase = true)) {
            intent.data = Uri.parse(url)
            try {
                startActivity(intent)
                finish()
            } catch (ex: ActivityNotFoundException) {
                // Names the subtype after the last slash in the dialog, so "application/pdf" gives
                // "pdf"; a null type uses the unknown string.
                val fileType: String = mimeType?.split("/")?.last() ?: getString(R.string.unknown)
                val dialogText = getString(R.string.error_activity_not_found, fileType)
                showUnableToOpenDialog(dialogText)
            }
        } else {
            intent.setDataAndType(Uri.parse(url), mimeType)
            intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            try {
                startActivity(intent)
                finish()
            } catch (ex: ActivityNotFoundException) {
                val fileType: String = mimeType?.split("/")?.last() ?: getString(R.string.unknown)
                val dialogText = getString(R.string.error_activity_not_found, fileType)
                showUnableToOpenDialog(dialogText)
            }
        }
    }

    override fun onExternalPageRequest(url: String?) {
    }

    /**
     * Pressing OK both closes the dialog and finishes the activity.
     */
    private fun showUnableToOpenDialog(text: String) {
        AlertDialog.Builder(this)
                .setTitle(R.string.error)
                .setMessage(text)
                .setPositiveButton(R.string.ok) { di, _ ->
                    di.cancel()
                    finish()
                }.show()
    }

    /**
     * Resolves the string resource and delegates to the text overload.
     */
    private fun showUnableToOpenDialog(@StringRes res: Int) {
        val dialogText = getString(res)
        showUnableToOpenDialog(dialogText)
    }
}
