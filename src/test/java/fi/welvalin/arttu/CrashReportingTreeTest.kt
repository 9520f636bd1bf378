package fi.welvalin.arttu

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import io.sentry.Sentry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class CrashReportingTreeTest {
    private val server = TestServer()
    private val reported = CopyOnWriteArrayList<Throwable>()

    init {
        // Sentry hands each event to beforeSend, which keeps it and sends nothing
        Sentry.init {
            it.dsn = server.url.replace("://", "://key@") + "/1"
            it.isSendClientReports = false
            it.setBeforeSend { event, _ -> reported += event.throwable!!; null }
        }
    }

    @After
    fun stop() {
        Sentry.close()
        server.close()
    }

    @Test
    fun onlyWarningsErrorsAndAssertsLoggedThroughTimberReachSentry() {
        val failure = IllegalStateException("rikki")
        Timber.v("verbose")
        Timber.d("debug")
        Timber.i("info")
        Timber.w("varoitus")
        Timber.e(failure, "virhe")
        Timber.wtf("assert")
        // earlier apps of this test process may have planted trees of their own: each reports alike
        assertEquals(listOf("varoitus", "rikki", "assert"), reported.map { it.message }.distinct())
        assertSame(failure, reported.first { it.message == "rikki" })
    }

    @Test
    fun rxErrorsThatNoSubscriberTakesReachSentryUnlessUndeliverable() {
        val bug = IllegalStateException("ei käsittelijää")
        RxJavaPlugins.onError(bug)
        // an I/O error after its subscriber has gone is undeliverable
        RxJavaPlugins.onError(java.io.IOException("ei vastaanottajaa"))
        assertTrue(bug in reported)
        assertTrue(reported.none { it is UndeliverableException || it is java.io.IOException })
    }
}
