/*
 * Bridge object that JavaScript in the reader WebView can call to close the hosting
 * ImmersiveReaderActivity. Calls arrive on a WebView background thread, so work on the activity is
 * posted with runOnUiThread.
 */
package fi.welvalin.arttu.ui.content.immersiveReader

import android.content.Context
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView

import fi.welvalin.arttu.util.logD

class WebAppInterface(private val activity: ImmersiveReaderActivity,
                      private val mContext: Context?,
                      var parentLayout: ViewGroup,
                      var webView: WebView) {

    @JavascriptInterface
    fun showToast(toast: String) {
    }

    @JavascriptInterface
    fun immersiveReaderExit() {
        // Posted to the UI thread because this call comes from the JavaScript thread, so the log
        // line below may run before finish() does.
        activity.runOnUiThread {
            activity.finish()
        }
        logD("D", "  ===== immersiveReaderExit")
    }

    private fun destroyWebView(parentLayout: ViewGroup, webView: WebView) {
        parentLayout.removeView(webView)
        webView.clearHistory()
        webView.clearCache(true)
        webView.loadUrl("about:blank")
        webView.onPause()
        webView.removeAllViews()
        webView.pauseTimers()
        webView.destroy()

        activity.runOnUiThread {
            if(!activity.isFinishing) {
                logD("D", "finishing activity =====")
                activity.finishAffinity()
            } else {
                logD("D", "not finishing ok ======")
            }
        }
    }
}
