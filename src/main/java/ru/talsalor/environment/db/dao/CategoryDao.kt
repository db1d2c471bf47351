/*
 * Stores categories and reads them back heaviest first.
 */
package ru.talsalor.environment.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.talsalor.data.model.db.CategoryDbModel

@Dao
interface CategoryDao {

    /**
     * Higher weight comes first.
     */
    @Query("SELECT * FROM categories ORDER BY weight DESC")
    fun getAllCategories(): List<CategoryDbModel>

    /**
     * Categories with existing keys are overwritten, not duplicated.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCategories(categories: List<CategoryDbModel>)
}
