/*
 * Describes a book as a Room row that can also be passed between components as a hand-written
 * Parcelable, and builds one from a server JSON object. build returns null when the vuforia dat or
 * xml URL is JSON null, so it only creates books that have both files. The ignored properties are
 * recomputed from constructor values on every construction, including after unparceling.
 */
package fi.welvalin.arttu.models

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.JsonObject
import timber.log.Timber

@Entity
data class Book(
    @PrimaryKey(autoGenerate = true)
    val id: Long?,
    val bookCode: String, // This is the bookId
    val title: String,
    val active: Boolean,
    val categoryId: Long?,
    val coverUrl: String?,
    val datUrl: String?,
    val xmlUrl: String?
) : Parcelable {
    /**
     * These ignored properties are declared outside the constructor, so Room does not store them
     * and equals does not compare them; bookCode "7" gives slug "book7".
     */
    @Ignore
    var slug = "book$bookCode"
    @Ignore
    var xmlFileName = "book_${bookCode}_vuforia.xml"
    @Ignore
    var datFileName = "book_${bookCode}_vuforia.dat"

    /**
     * Nullable strings concatenate as "null", so datUrl "a.dat" with xmlUrl null gives
     * "a.datnull".
     */
    @Ignore
    var vuforiaAssetCacheKey: String = datUrl + xmlUrl


    /**
     * Writes fields in the exact order createFromParcel reads them, so changing one side alone
     * misaligns every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable longs are written as a presence flag followed by the value
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(bookCode)
        parcel.writeString(title)
        parcel.writeInt(if (active) 1 else 0)
        if (categoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(categoryId)
        }
        parcel.writeString(coverUrl)
        parcel.writeString(datUrl)
        parcel.writeString(xmlUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Book> {
        override fun createFromParcel(parcel: Parcel): Book {
            // bookCode and title are forced non-null here, so a parcel holding null for either of
            // them throws.
            return Book(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Book?> {
            return arrayOfNulls(size)

        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Book> = Creator()

        fun build(obj: JsonObject): Book? {

            // Prefers "id" and falls back to "publicId", so one of the two must be present.
            val bookCode =
                if (obj.has("id")) obj.get("id").asString else obj.get("publicId").asString
            val title: String = obj.get("title").asString
            val coverUrl: String? =
                when {
                    obj.has("coverImage") && !obj.get("coverImage").isJsonNull -> {
                        obj.get("coverImage").asString
                    }
                    else -> null
                }

            // Books without vuforia are not added
            val vuforiaAsset = obj.get("vuforiaAsset").asJsonObject

            return when {
                vuforiaAsset.get("datFile").isJsonNull || vuforiaAsset.get("xmlFile").isJsonNull -> {
                    Timber.d("$title ($bookCode) had missing files: datFile missing: ${vuforiaAsset.get("datFile").isJsonNull}, xmlFile missing: ${vuforiaAsset.get("xmlFile").isJsonNull}")
                    null
                }
                else -> {

                    val datUrl = vuforiaAsset.get("datFile").asString
                    val xmlUrl = vuforiaAsset.get("xmlFile").asString

                    // id is null so that Room assigns one on insert; new books start active with
                    // no category.
                    Book(null, bookCode, title, true, null, coverUrl, datUrl, xmlUrl)
                }
            }

        }
    }
}
