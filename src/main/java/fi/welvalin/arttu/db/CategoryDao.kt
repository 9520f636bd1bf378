package fi.welvalin.arttu.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import fi.welvalin.arttu.models.Category

import io.reactivex.Flowable

@Dao
abstract class CategoryDao {

    /**
     * A category whose title is already stored is skipped, so each catalogue fetch can store its
     * whole list.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertAll(categories: List<Category>)

    @Query("SELECT * from category")
    abstract fun listAll(): List<Category>

    @Query("SELECT * from category")
    abstract fun all(): Flowable<List<Category>>

}
