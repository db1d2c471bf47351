/*
 * Reading statistics kept until they are deleted by id.
 */
package ru.talsalor.environment.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import ru.talsalor.data.model.db.StatBundleDbModel

@Dao
interface StatisticDao {

    /**
     * Plain insert aborts on a key already stored.
     */
    @Insert
    fun insertStatistic(statistic: StatBundleDbModel)

    @Query("SELECT * FROM statistics")
    fun getStatistics(): List<StatBundleDbModel>

    /**
     * Only the listed ids are removed; others stay.
     */
    @Query("DELETE FROM statistics WHERE id IN (:ids)")
    fun deleteStatistics(ids: List<Int>)
}
