/*
 * Room access for favorites: add, look up by book code, and remove by id or by book.
 */
package fi.welvalin.arttu.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.models.Favorite

@Dao
abstract class FavoritesDao {

    /**
     * Adding a favorite that clashes with a stored row throws instead of replacing it.
     */
    @Insert(onConflict = OnConflictStrategy.FAIL)
    abstract fun addFavorite(favorite: Favorite)

    @Query("DELETE FROM favorite WHERE id = :id")
    abstract fun removeFavorite(id: Long?): Int

    /**
     * Finds the favorite by the book's bookCode and deletes it; nothing happens when the book has
     * no favorite.
     */
    open fun removeFavorite(book: Book) {
        val favorite = findFavorite(book.bookCode)
        favorite?.let {
            deleteFave(favorite)
        }
    }

    @Query("SELECT * FROM favorite WHERE book_code = :bookCode LIMIT 1")
    abstract fun findFavorite(bookCode: String?): Favorite?

    @Delete
    abstract fun deleteFave(favorite: Favorite): Int
}
