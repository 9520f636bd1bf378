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
     * If a category's primary key already exists, the insert throws.
     */
    @Insert(onConflict = OnConflictStrategy.FAIL)
    abstract fun insertAll(categories: List<Category>)

    @Query("SELECT * from category")
    abstract fun listAll(): List<Category>

    @Query("SELECT * from category")
    abstract fun all(): Flowable<List<Category>>

}
