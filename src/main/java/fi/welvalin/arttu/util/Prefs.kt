/*
 * Wraps one private SharedPreferences file holding three kinds of state: whether onboarding was
 * seen, a stored cache key per book code used to decide when assets must be fetched again, and the
 * last scan time per book slug for session checks. Writes go through apply(), which updates the
 * in-memory values at once and persists them asynchronously. Scan times are stored as ISO zoned
 * date-time text and compared against TimeUtils.now().
 */
package fi.welvalin.arttu.util

import android.content.Context
import android.content.SharedPreferences

import fi.welvalin.arttu.SESSION_LENGTH_MINUTES
import fi.welvalin.arttu.models.Book

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

private const val SEEN_ONBOARDING = "SEEN_ONBOARDING"

private const val RESOURCE_PREFIX = "RESOURCE_PREFIX_MD5_"

private const val BOOK_SCANNED_LAST = "BOOK_SCANNED_LAST_"

class Prefs(context: Context) {
    private val name = "fi.welvalin.arttu.shared_preferences"
    private val prefs: SharedPreferences =
            context.getSharedPreferences(name, Context.MODE_PRIVATE)

    private val formatter = DateTimeFormatter.ISO_ZONED_DATE_TIME

    var seenOnboarding: Boolean
        get() {
            // When FlavorHelper reports isVanIn or isWallonia, onboarding counts as seen until a
            // value is stored.
            val defaultValue = FlavorHelper.isVanIn() || FlavorHelper.isWallonia()
            return prefs.getBoolean(SEEN_ONBOARDING, defaultValue)
        }
        set(seen) = prefs.edit().putBoolean(SEEN_ONBOARDING, seen).apply()

    /**
     * Clearing the entry makes the next shouldReFetch for a book whose code equals resourceName
     * behave as a first call and return false.
     */
    fun removeMd5For(resourceName: String) {
        prefs.edit().remove("$RESOURCE_PREFIX$resourceName").apply()
    }

    /**
     * Returns true only when a different key was stored before: a first call stores the key and
     * returns false, and a mismatch is overwritten, e.g. stored "a" and book key "b" stores "b"
     * and returns true, then false on the next call.
     */
    fun shouldReFetch(book: Book): Boolean {
        val prefsMd5 = prefs.getString("$RESOURCE_PREFIX${book.bookCode}", null)
        if (prefsMd5 == null || prefsMd5 != book.vuforiaAssetCacheKey) {
            prefs.edit().putString("$RESOURCE_PREFIX${book.bookCode}", book.vuforiaAssetCacheKey).apply()
        }
        return prefsMd5 != null && prefsMd5 != book.vuforiaAssetCacheKey
    }

    private fun sessionSlug(book: Book) = "$BOOK_SCANNED_LAST${book.slug}"

    fun setBookSession(book: Book) {
        prefs.edit().putString(sessionSlug(book), formatter.format(TimeUtils.now())).apply()
    }

    fun hasSessionFor(book: Book): Boolean {
        val scannedAt = prefs.getString(sessionSlug(book), null)
        return if (scannedAt != null) {
            // A session lasts SESSION_LENGTH_MINUTES from the stored time; with a length of 30, a
            // scan at 10:00 expires at 10:30, and a check exactly at 10:30 returns false because
            // isBefore is strict.
            val expiry = ZonedDateTime.parse(scannedAt).plusMinutes(SESSION_LENGTH_MINUTES)
            TimeUtils.now().isBefore(expiry)
        } else {
            false
        }
    }
}
