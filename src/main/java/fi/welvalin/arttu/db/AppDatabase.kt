/*
 * Room database over books, categories, pages, favorites and book metadata, with one DAO accessor
 * each.
 */
package fi.welvalin.arttu.db

import androidx.room.Database
import androidx.room.RoomDatabase

import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.models.BookMetadata
import fi.welvalin.arttu.models.BookPage
import fi.welvalin.arttu.models.Category
import fi.welvalin.arttu.models.Favorite

/**
 * Changing these entities or their columns needs a higher version and a matching migration.
 */
@Database(
        entities = [
            Book::class,
            Category::class,
            BookPage::class,
            Favorite::class,
            BookMetadata::class
        ],
        version = 3
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun bookDao(): BookDao

    abstract fun bookPageDao(): BookPageDao

    abstract fun favoritesDao(): FavoritesDao

    abstract fun categoryDao(): CategoryDao

    abstract fun bookMetadataDao(): BookMetadataDao

}
