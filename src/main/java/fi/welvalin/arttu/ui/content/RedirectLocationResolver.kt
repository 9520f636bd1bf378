package fi.welvalin.arttu.ui.content

import fi.welvalin.arttu.util.uiThread
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Follows the URL's HTTP redirects on OkHttp's threads and hands the final location to the
 * callback on the main thread. The given URL comes back unchanged when there is no redirect, when
 * it is not an http(s) URL, or when the request fails.
 */
class RedirectLocationResolver {
    fun resolve(url: String, callback: (String) -> Unit) {
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            uiThread { callback(url) }
            return
        }
        OkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                uiThread { callback(url) }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is closed unread; only the address the redirects ended at is needed.
                val finalUrl = response.use {
                    if (it.priorResponse == null) url else it.request.url.toString()
                }
                uiThread { callback(finalUrl) }
            }
        })
    }
}
