/*
 * Stores feature toggles and reads those of one offer.
 */
package ru.talsalor.environment.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.talsalor.data.model.db.FeatureToggleDbModel

@Dao
interface FeatureToggleDao {

    /**
     * Only rows of the given offer; empty when none are stored for it.
     */
    @Query("SELECT * FROM feature_toggles WHERE offerId = :offerId")
    fun getFeatureToggles(offerId: Int): List<FeatureToggleDbModel>

    /**
     * Existing keys are overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFeatureToggles(featureToggles: List<FeatureToggleDbModel>)
}
