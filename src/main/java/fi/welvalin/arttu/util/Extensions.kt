/*
 * Posts a callback to the main looper's queue, so it runs later on the UI thread even when called
 * from that thread. Also classifies socket, timeout and unknown-host errors as network failures.
 */
package fi.welvalin.arttu.util

import android.os.Handler
import android.os.Looper
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

fun uiThread(callback: () -> Unit) {
    val mainLooper = Looper.getMainLooper()
    val handler = Handler(mainLooper)
    handler.post { callback() }
}

fun Throwable.isNetworkException(): Boolean =
    this is SocketException
            || this is SocketTimeoutException
            || this is UnknownHostException
