/*
 * Tells Dagger how to build the app's Room database and how to obtain each of the five DAOs from
 * it. Each DAO provider takes the AppDatabase as its parameter. Dagger therefore resolves
 * provideBookDatabase first and then calls the matching accessor on that object.
 */
package fi.welvalin.arttu.di.module

import android.content.Context

import androidx.room.Room

import dagger.Module
import dagger.Provides
import dagger.Reusable

import fi.welvalin.arttu.db.AppDatabase
import fi.welvalin.arttu.db.BookDao
import fi.welvalin.arttu.db.BookMetadataDao
import fi.welvalin.arttu.db.BookPageDao
import fi.welvalin.arttu.db.CategoryDao
import fi.welvalin.arttu.db.FavoritesDao

@Module
object DatabaseModule {

    @Provides
    @Reusable
    @JvmStatic
    internal fun provideBookDatabase(context: Context): AppDatabase {
        // Room resolves arttu.db inside the app's database directory; no other builder option is
        // set.
        return Room.databaseBuilder(context, AppDatabase::class.java, "arttu.db").build()
    }

    @Provides
    @Reusable
    @JvmStatic
    internal fun provideBookDao(db: AppDatabase): BookDao = db.bookDao()

    @Provides
    @Reusable
    @JvmStatic
    internal fun provideBookMetadataDao(db: AppDatabase): BookMetadataDao = db.bookMetadataDao()

    @Provides
    @Reusable
    @JvmStatic
    internal fun provideCategoryDao(db: AppDatabase): CategoryDao = db.categoryDao()

    @Provides
    @Reusable
    @JvmStatic
    internal fun provideBookPageDao(db: AppDatabase): BookPageDao = db.bookPageDao()

    @Provides
    @Reusable
    @JvmStatic
    internal fun provideFavoritesDao(db: AppDatabase): FavoritesDao = db.favoritesDao()
}
