/*
 * Checks Prefs book sessions: setBookSession marks one book as scanned, and hasSessionFor answers
 * true for that book only and only within ninety minutes. The scan time is rewritten straight into
 * the shared preferences file to move it into the past.
 */
package fi.welvalin.arttu.util

import android.content.Context
import org.robolectric.RuntimeEnvironment
import fi.welvalin.arttu.models.Book
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class PrefsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = Prefs(context)

    private fun book(code: String) = Book(null, code, "Kirja $code", true, null, null, "d", "x")

    /** Moves the stored session start of book 101 to [minutes] ago (TimeUtils has no settable clock). */
    private fun scannedMinutesAgo(minutes: Long) {
        // commit writes synchronously, so a Prefs read right after sees the new time; the value
        // uses the ISO zoned date-time format.
        context.getSharedPreferences("fi.welvalin.arttu.shared_preferences", Context.MODE_PRIVATE).edit()
            .putString("BOOK_SCANNED_LAST_book101", DateTimeFormatter.ISO_ZONED_DATE_TIME.format(TimeUtils.now().minusMinutes(minutes)))
            .commit()
    }

    @Test
    fun aBookSessionLastsNinetyMinutes() {
        assertEquals(false, prefs.hasSessionFor(book("101")))
        prefs.setBookSession(book("101"))
        // The session belongs to book 101 only; book 102 has none.
        assertEquals(listOf(true, false), listOf(prefs.hasSessionFor(book("101")), prefs.hasSessionFor(book("102"))))
        scannedMinutesAgo(89)
        // At 89 minutes the session holds and at 91 it has expired, so the limit lies between
        // them; each check reads through a new Prefs.
        assertEquals(true, Prefs(context).hasSessionFor(book("101")))
        scannedMinutesAgo(91)
        assertEquals(false, Prefs(context).hasSessionFor(book("101")))
    }
}
