/*
 * Reads and stores offers by id.
 */
package ru.talsalor.environment.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.talsalor.data.model.db.OfferDbModel

@Dao
interface OfferDao {

    /**
     * Empty list when the offer is not stored.
     */
    @Query("SELECT * FROM offers WHERE id = :offerId")
    fun getOffer(offerId: Int): List<OfferDbModel>

    /**
     * An offer with the same key replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOffer(offer: OfferDbModel)
}
