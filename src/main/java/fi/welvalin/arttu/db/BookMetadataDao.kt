/*
 * Room access for the book metadata table: observable reads, updates, inserts and deletes.
 */
package fi.welvalin.arttu.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import fi.welvalin.arttu.models.BookMetadata

import io.reactivex.Flowable

@Dao
abstract class BookMetadataDao {

    /**
     * Matches on the $COL_BOOK_META_ID column, which is also used by the id-based delete.
     */
    @Query("SELECT * from $BOOK_METADATA_TABLE_NAME WHERE $COL_BOOK_META_ID = :id")
    abstract fun findBookMetadataFromBookCode(id: Long): Flowable<BookMetadata?>

    @Query("SELECT * from $BOOK_METADATA_TABLE_NAME")
    abstract fun getAll(): Flowable<List<BookMetadata>>

    @Update
    abstract fun update(bookMetadata: BookMetadata): Int

    @Update
    abstract fun updateBooksMetadata(bookMetadataList: List<BookMetadata>): Int

    /**
     * No conflict strategy is given, so Room's default applies and a clashing row makes the insert
     * throw.
     */
    @Insert
    abstract fun insert(bookMetadata: BookMetadata)

    @Insert
    abstract fun insertAll(bookMetadataList: List<BookMetadata>)

    @Query("DELETE FROM $BOOK_METADATA_TABLE_NAME")
    abstract fun deleteAll(): Int

    /**
     * Deletes by the id column and returns the number of rows removed; the overload below deletes
     * by the entity's primary key.
     */
    @Query("DELETE FROM $BOOK_METADATA_TABLE_NAME WHERE $COL_BOOK_META_ID = :id")
    abstract fun deleteMetadata(id: Long?): Int

    @Delete
    abstract fun deleteMetadata(item: BookMetadata): Int
}
