package fi.welvalin.arttu.models

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * Room generates id when it is null. bookCode sits alongside the nullable bookId.
 */
@Parcelize
@Entity(tableName = "tbl_favorites")
data class Favorite(
        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "id")
        val id: Long?,
        @ColumnInfo(name = "book_id")
        val bookId: Long?,
        @ColumnInfo(name = "book_code")
        val bookCode: String
) : Parcelable
