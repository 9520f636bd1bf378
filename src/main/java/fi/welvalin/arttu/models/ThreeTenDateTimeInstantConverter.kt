/*
 * Room type converters that store ThreeTenBP Instants as decimal epoch-millisecond strings;
 * sub-millisecond precision is dropped, and toInstant throws NumberFormatException on non-numeric
 * text.
 */
package fi.welvalin.arttu.models

import androidx.room.TypeConverter
import org.threeten.bp.Instant

object ThreeTenDateTimeInstantConverter {

    @TypeConverter
    @JvmStatic
    fun fromInstant(value: Instant): String {
        return value.toEpochMilli().toString()
    }

    @TypeConverter
    @JvmStatic
    fun toInstant(value: String): Instant {
        return Instant.ofEpochMilli(value.toLong())
    }
}
