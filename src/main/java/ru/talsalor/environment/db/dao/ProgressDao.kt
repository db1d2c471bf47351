/*
 * Reading progress per item, with its last update time.
 */
package ru.talsalor.environment.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.talsalor.data.model.db.ProgressDbModel

@Dao
interface ProgressDao {

    @Query("SELECT * FROM progress WHERE itemId = :itemId")
    fun getProgress(itemId: Int): List<ProgressDbModel>

    @Query("SELECT * FROM progress")
    fun getAllProgress(): List<ProgressDbModel>

    /**
     * Null when no row has this item and type.
     */
    @Query("SELECT updatedAt FROM progress WHERE itemId = :itemId AND itemType = :itemType")
    fun getUpdatedAt(itemId: Int, itemType: String): Long?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProgress(progress: ProgressDbModel)
}
