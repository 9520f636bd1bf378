package fi.welvalin.arttu.ui.settings

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.navigation.fragment.NavHostFragment
import fi.welvalin.arttu.R
import fi.welvalin.arttu.TestServer
import fi.welvalin.arttu.ui.feedback.Feedback
import fi.welvalin.arttu.ui.feedback.GiveFeedbackActivity
import fi.welvalin.arttu.ui.favorites.startMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    /**
     * Made per test instance and closed in stop after each test.
     */
    private val server = TestServer()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The camera permission is granted before startMain, so the main activity already has it when
     * it is created.
     */
    private val main = run {
        // a user past the tour who has let the own-books screen use the camera
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        startMain().get()
    }

    @After
    fun stop() = server.close()

    /**
     * nextStartedActivity removes the intent it returns, so each call yields the next recorded
     * start, or null once none remain.
     */
    private fun started() = shadowOf(main).nextStartedActivity

    /** Opens the settings the way a user does, from the own-books menu. */
    private fun openSettings(): View {
        shadowOf(main).clickMenuItem(R.id.action_open_settings_panel)
        // Idling the main looper lets the navigation finish before the current destination and the
        // action bar title are read.
        ShadowLooper.idleMainLooper()
        val host = main.supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment) as NavHostFragment
        assertEquals(R.id.settingsFragment, host.navController.currentDestination!!.id)
        assertEquals(app.getString(R.string.settings), main.supportActionBar!!.title.toString())
        // The primary navigation fragment of the host's child manager is the fragment of the
        // current destination, which here must be SettingsFragment.
        return (host.childFragmentManager.primaryNavigationFragment as SettingsFragment).requireView()
    }

    @Test
    fun settingsShowVersionAndCopyrightAndOpenTheLinks() {
        val view = openSettings()
        assertEquals("Versio 1.0", view.findViewById<TextView>(R.id.text_version).text.toString())
        assertTrue(view.findViewById<TextView>(R.id.text_copyright).text.startsWith("© 2025 PUBLISHER"))
        // Each row click must start exactly one ACTION_VIEW intent; started() takes it off the
        // queue, so the second pass reads only its own intent.
        for ((row, url) in listOf(R.id.text_terms to "https://www.publisher.example/kayttoehdot/",
                R.id.text_privacy to "https://www.publisher.example/tietosuojalauseke/")) {
            view.findViewById<View>(row).performClick()
            val intent = started()!!
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(url, intent.dataString)
        }
    }

    @Test
    fun feedbackEndsInAnEmailWithTheFormattedFeedback() {
        openSettings().findViewById<View>(R.id.give_feedback).performClick()
        val request = started()!!
        assertEquals(GiveFeedbackActivity::class.java.name, request.component!!.className)

        val form = Robolectric.buildActivity(GiveFeedbackActivity::class.java, request).setup().get()
        val submit = form.findViewById<View>(R.id.submitButton)
        val text = form.findViewById<AppCompatEditText>(R.id.feedbackText)
        // Submit starts disabled and stays disabled for whitespace-only text, so blank input is
        // treated as empty.
        assertFalse(submit.isEnabled)
        text.setText("  ")
        assertFalse(submit.isEnabled)
        text.setText("Sivu ei aukea")
        assertTrue(submit.isEnabled)
        // Tapping the label row toggles its box, as the next assertion shows.
        form.findViewById<View>(R.id.bookScanningItem).performClick() // the label ticks its box
        assertTrue(form.findViewById<AppCompatCheckBox>(R.id.bookScanningCheck).isChecked)
        // otherCheck is ticked here and then unticked through its label, so the other topic must
        // be absent from the body.
        form.findViewById<View>(R.id.otherCheck).performClick()
        form.findViewById<View>(R.id.bookPageCheck).performClick()
        form.findViewById<View>(R.id.otherItem).performClick() // and unticks it
        form.findViewById<AppCompatEditText>(R.id.bookNameText).setText("Laskutaito")
        submit.performClick()
        assertTrue(form.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)

        // the result crosses processes as a parcel, as on a device
        val parcel = Parcel.obtain()
        // writeToParcel leaves the read position at the end; setDataPosition(0) rewinds it so
        // createFromParcel reads the intent from its start.
        shadowOf(form).resultIntent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // Setting the class loader of Feedback lets that class be found when the parcelled extras
        // are read.
        val result = Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(Feedback::class.java.classLoader) }
        // Delivers the form's result to main as the answer to request; idling then runs whatever
        // main posts in response.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, result)
        ShadowLooper.idleMainLooper()

        val email = started()!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        // The destructuring expects exactly one question mark: the address part before it and the
        // query after it.
        val (to, query) = email.dataString!!.split("?")
        assertEquals("mailto:support@publisher.example", to)
        // Each field is name=value with percent-encoding removed; if a name repeats, associate
        // keeps its last value.
        val fields = query.split("&").associate { it.substringBefore("=") to Uri.decode(it.substringAfter("=")) }
        assertEquals("Palaute: Arttu", fields["subject"])
        val body = fields["body"]!!.replace("\r\n", "\n") // mailto lines end in CRLF
        // Only the two boxes still ticked appear as bullet lines under the heading.
        assertTrue(body, body.contains("==\n* Kirjan kuvaaminen\n* Kirjan sivu\n\n"))
        // No pages were entered, so the pages line shows a dash.
        assertTrue(body, body.contains("Kirja: Laskutaito\nSivut: -\n"))
        assertTrue(body, body.contains("== Asiakaspalaute ==\nSivu ei aukea\n"))
    }

    @Test
    fun cancelledFeedbackSendsNothing() {
        openSettings().findViewById<View>(R.id.give_feedback).performClick()
        val request = started()!!
        val form = Robolectric.buildActivity(GiveFeedbackActivity::class.java, request).setup().get()
        form.findViewById<AppCompatEditText>(R.id.feedbackText).setText("Ei sittenkään")
        form.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(form).resultCode)
        // A cancel result with no data must not lead main to start any intent.
        shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null)
        assertNull(started())
    }

    @Test
    fun feedbackScreenThatCannotOpenShowsOneErrorDialogAtATime() {
        // With checkActivities on, Robolectric makes startActivity fail for an intent no activity
        // resolves; removing GiveFeedbackActivity makes the feedback start fail that way.
        shadowOf(app).checkActivities(true)
        shadowOf(app.packageManager).removeActivity(ComponentName(app, GiveFeedbackActivity::class.java))
        val feedback = openSettings().findViewById<View>(R.id.give_feedback)
        feedback.performClick()
        // A second click while the error dialog is still up must not open another one.
        feedback.performClick()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.error_no_email_client), shadowOf(dialog).message.toString())
        // The positive button dismisses the dialog; idling lets that dismissal take effect.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        // getShownDialogs keeps dismissed dialogs, so after a new click the count reaches 2.
        feedback.performClick()
        assertEquals(2, ShadowDialog.getShownDialogs().size)
    }
}
