/*
 * Gives the current moment as a ZonedDateTime in the device's default zone, which Prefs uses to
 * store and check scan sessions.
 */
package fi.welvalin.arttu.util

import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

object TimeUtils {

    fun now(): ZonedDateTime {
        return ZonedDateTime.ofInstant(instant(), ZoneId.systemDefault())
    }

    private fun instant(): Instant {
        return Instant.now()
    }
}
