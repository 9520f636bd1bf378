package fi.welvalin.arttu.ui.content.immersiveReader

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebView

import com.google.gson.GsonBuilder

/**
 * Loads assets/immersive-reader.html into the web view with the text as one chunk and the options
 * as JSON written into the page. The page hands both to the reader's web SDK when that is present
 * and shows the text otherwise.
 */
class ImmersiveReaderClass {
    private val gson = GsonBuilder().disableHtmlEscaping().create()

    @SuppressLint("SetJavaScriptEnabled")
    fun loadImmersiveReaderWebView(
        text: String,
        chunkLanguage: String,
        title: String,
        options: ImmersiveReaderParts.Options,
        activity: ImmersiveReaderActivity,
        webView: WebView,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        try {
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            // The page calls Android.immersiveReaderExit() when the reader is closed.
            webView.addJavascriptInterface(
                WebAppInterface(activity, activity, webView.parent as ViewGroup, webView), "Android")

            val content = mapOf(
                "title" to title,
                "chunks" to listOf(mapOf("content" to text, "lang" to chunkLanguage, "mimeType" to "text/plain")))
            val template = activity.assets.open("immersive-reader.html").bufferedReader().use { it.readText() }
            val html = template
                .replace("/*CONTENT*/", toScriptJson(content))
                .replace("/*OPTIONS*/", toScriptJson(options))
            webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null)
            onSuccess()
        } catch (e: Exception) {
            onError(e.toString())
        }
    }

    // "</" is escaped so that text holding "</script>" cannot end the page's script early.
    private fun toScriptJson(value: Any): String = gson.toJson(value).replace("</", "<\\/")
}
