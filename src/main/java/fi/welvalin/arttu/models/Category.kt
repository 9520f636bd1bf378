/*
 * Room entity for tbl_category rows, also Parcelable; a null id lets Room generate the key on
 * insert, and the title is required.
 */
package fi.welvalin.arttu.models

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(tableName = "tbl_category")
data class Category(
        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "id")
        val id: Long?,
        @ColumnInfo(name = "title")
        val title: String
) : Parcelable
