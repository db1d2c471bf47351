/*
 * Reads and rewrites the stored banner list as a whole.
 */
package ru.talsalor.environment.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import ru.talsalor.data.model.db.BannerDbModel

@Dao
interface BannerDao {

    /**
     * Sorted by position, so callers get the display order.
     */
    @Query("SELECT * FROM banners ORDER BY position")
    fun getBanners(): List<BannerDbModel>

    @Query("DELETE FROM banners")
    fun deleteBanners()

    /**
     * Plain insert aborts on an existing key; delete the old banners first.
     */
    @Insert
    fun insertBanners(banners: List<BannerDbModel>)
}
