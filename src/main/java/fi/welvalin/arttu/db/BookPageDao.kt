package fi.welvalin.arttu.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.models.BookPage

import io.reactivex.Flowable
import io.reactivex.Single

import timber.log.Timber

@Dao
abstract class BookPageDao {

    /**
     * Room emits again every time the table changes.
     */
    @Query("SELECT * from $BOOK_PAGE_TABLE_NAME ORDER BY bookCode ASC")
    abstract fun all(): Flowable<List<BookPage>>

    @Query("SELECT * from bookpage WHERE bookpage.bookCode = :bookCode")
    abstract fun findBookPagesByBookId(bookCode: String?): Flowable<List<BookPage>>

    @Query("SELECT * from bookpage WHERE bookpage.pageId = :pageId")
    abstract fun findBookPagesByPageId(pageId: String?): Single<List<BookPage>>

    /**
     * count(*) always yields a number, 0 when the book has no pages.
     */
    @Query("SELECT count(*) from bookpage WHERE bookpage.bookCode = :bookCode")
    abstract fun countOfPages(bookCode: String?): Flowable<Int?>

    @Query("DELETE FROM bookpage WHERE bookpage.bookCode = :bookCode")
    abstract fun deletePages(bookCode: String?): Int

    /**
     * REPLACE overwrites rows that share a primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(pages: List<BookPage>)

    /**
     * Old pages are deleted first so pages missing from the new list disappear. Delete and insert
     * share one transaction: an insert error is logged and rethrown, and the deletion is rolled back.
     */
    @Transaction
    open fun insertAll(pages: List<BookPage>, book: Book) {
        deletePages(book.bookCode)

        try {
            insertAll(pages)
        } catch (throwable: Throwable) {
            Timber.e(throwable, "error while inserting")
            throw throwable
        }
    }
}
