/*
 * Reads and rewrites the stored badge list as a whole.
 */
package ru.talsalor.environment.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import ru.talsalor.data.model.db.BadgeDbModel

@Dao
interface BadgeDao {

    @Query("SELECT * FROM badges")
    fun getBadges(): List<BadgeDbModel>

    @Query("DELETE FROM badges")
    fun deleteBadges()

    /**
     * Plain insert aborts on a key already present, so a full replace needs deleteBadges first.
     */
    @Insert
    fun insertBadges(badges: List<BadgeDbModel>)
}
