/*
 * Robolectric test of the app's start. The manifest's ArttuApp must have set its static accessors,
 * planted a CrashReportingTree, installed an Rx error handler and loaded time-zone rules.
 * MainActivity then opens on the favourite-books destination under the title "Arttu", and it
 * starts OnboardingActivity until the seen-onboarding preference is set.
 */
package fi.welvalin.arttu

import android.app.Activity
import androidx.navigation.findNavController
import fi.welvalin.arttu.library.MainActivity
import fi.welvalin.arttu.ui.onboarding.OnboardingActivity
import fi.welvalin.arttu.util.Prefs
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.ZonedDateTime
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    /**
     * Points the arttu.server property at a local server while the test runs; it is closed after
     * each test.
     */
    private val server = TestServer()

    @After
    fun stop() = server.close()

    /** The next activity the app itself started (not a system request such as a permission). */
    private fun started(activity: Activity) =
        generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component != null }

    @Test
    fun appStartsAndOnboardingOpensOverOwnBooksUntilSeen() {
        val app = RuntimeEnvironment.getApplication() as ArttuApp
        assertSame(app, ArttuApp.app())
        assertNotNull(ArttuApp.component())
        assertTrue(Timber.forest().any { it is CrashReportingTree })
        assertNotNull(RxJavaPlugins.getErrorHandler())
        ZonedDateTime.now() // needs ThreeTen's zone rules

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("Arttu", main.supportActionBar!!.title.toString())
        assertEquals(R.id.favoriteBooksFragment,
            main.findNavController(R.id.my_nav_host_fragment).currentDestination!!.id)
        // With the preference unset, building MainActivity launches onboarding.
        assertEquals(OnboardingActivity::class.java.name, started(main)!!.component!!.className)

        Prefs(app).seenOnboarding = true
        // A fresh MainActivity built after the flag is written starts none of the app's own
        // activities.
        assertNull(started(Robolectric.buildActivity(MainActivity::class.java).setup().get()))
    }
}
