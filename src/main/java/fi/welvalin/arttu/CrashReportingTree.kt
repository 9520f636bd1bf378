package fi.welvalin.arttu

import android.util.Log
import io.sentry.Sentry
import timber.log.Timber

/** A tree which logs important information for crash reporting.  */
class CrashReportingTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (listOf(Log.VERBOSE, Log.DEBUG, Log.INFO).contains(priority)) {
            // drop verbose, debugging and info messages
            return
        }

        // A message logged without a throwable is wrapped in an Exception so Sentry still gets an
        // event.
        Sentry.captureException(t ?: Exception(message))
    }

}
