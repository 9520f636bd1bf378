/*
 * Room access for the book table. Flowable queries re-emit whenever the table changes. The merging
 * insertAll takes a fetched category map and the stored categories, then writes each book row by
 * row.
 */
package fi.welvalin.arttu.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.models.BooksInCategory
import fi.welvalin.arttu.models.Category

import io.reactivex.Flowable

@Dao
abstract class BookDao {

    @Insert(onConflict = OnConflictStrategy.FAIL)
    abstract fun insertAll(books: List<Book>)

    @Insert(onConflict = OnConflictStrategy.FAIL)
    abstract fun insert(book: Book)

    @Query("SELECT * from book WHERE book.bookCode = :bookCode")
    abstract fun findBookByCode(bookCode: String?): Flowable<Book>

    @Query("SELECT * from book WHERE book.categoryId = :id")
    abstract fun findBooksFromCategory(id: Long?): Flowable<List<Book>>

    @Update
    abstract fun updateBooks(books: List<Book>): Int

    @Update
    abstract fun update(book: Book): Int

    @Query("SELECT * from book")
    abstract fun getAll(): List<Book>

    @Query("DELETE FROM book")
    abstract fun deleteAll(): Int

    @Query("SELECT * from book WHERE book.isFavorite = 1")
    abstract fun favoriteBooks(): Flowable<List<Book>>

    /**
     * The left join keeps categories without books, whose book_urls is then null; the cover URLs
     * of the other categories are joined with commas.
     */
    @Query("SELECT category.title AS category_title, GROUP_CONCAT(book.coverUrl) AS book_urls FROM category LEFT JOIN book ON category.id = book.categoryId GROUP BY category.title")
    abstract fun findBooksByCategory(): Flowable<List<BooksInCategory>>

    /**
     * Gives each book the stored id of its category and reuses the row id of a stored book with
     * the same bookCode.
     */
    fun insertAll(map: Map<Category, List<Book>>, categories: List<Category>) {
        val booksToBeInserted: ArrayList<Book> = arrayListOf()
        map.forEach {
            val (category, booksInCategory) = it

            // With no stored category of that title, the book gets a null categoryId.
            val categoryRowInDb: Category? = categories.find { stored -> stored.title == category.title }

            val booksWithCategory: ArrayList<Book> = arrayListOf()
            booksInCategory.forEach { book ->
                booksWithCategory += book.copy(categoryId = categoryRowInDb?.id)
            }

            booksToBeInserted += booksWithCategory
        }

        val booksInDB = getAll()

        val booksWithIds: ArrayList<Book> = arrayListOf()
        // If several stored rows share a bookCode, the id of the last one is used. Example: a
        // fetched book whose code is stored with id 7 is copied with id 7.
        booksToBeInserted.forEach { book ->
            booksWithIds += booksInDB.findLast { stored -> stored.bookCode == book.bookCode }?.let { book.copy(id = it.id) } ?: book
        }

        if (booksWithIds.isNotEmpty()) {
            try {
                upsert(booksWithIds)
            } catch (throwable: Throwable) {
                // failures while upserting are ignored
            }
        } else {
            insertAll(booksToBeInserted)
        }
    }

    /**
     * Tries a FAIL-strategy insert for each book; when that throws, the book is updated by its
     * primary key instead.
     */
    private fun upsert(books: List<Book>) {
        books.forEach {
            try {
                insert(it)
            } catch (throwable: Throwable) {
                update(it)
            }
        }
    }
}
