/*
 * Checks the two AR warning dialogs under Robolectric. The fragment-based ARWarningDialog is shown
 * through the support fragment manager, and LegacyARWarningDialog is built directly on an
 * activity. Each test shows its dialog, clicks the closing button and asserts that the dialog no
 * longer shows.
 */
package fi.welvalin.arttu.ui.dialogs

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import fi.welvalin.arttu.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ARWarningDialogsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun arWarningShowsItsContentAndContinueClosesIt() {
        ARWarningDialog().show(activity.supportFragmentManager, "ar")
        // DialogFragment.show only commits a transaction, so the main looper must run before the
        // dialog exists.
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertNotNull(dialog.findViewById<View>(R.id.bookCover))
        val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(activity.getString(R.string.xcontinue), button.text.toString())
        button.performClick()
        // Clicking continue dismisses the fragment as well, so the ar tag no longer finds it.
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        assertNull(activity.supportFragmentManager.findFragmentByTag("ar"))
    }

    @Test
    fun legacyArWarningClosesWithItsButton() {
        val dialog = LegacyARWarningDialog(activity)
        dialog.show()
        assertTrue(dialog.isShowing)
        // No looper idling is needed here: the plain dialog shows and closes within the calls
        // themselves.
        dialog.findViewById<View>(R.id.dialogButton).performClick()
        assertFalse(dialog.isShowing)
    }
}
