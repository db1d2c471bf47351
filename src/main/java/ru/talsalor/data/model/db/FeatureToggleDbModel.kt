/*
 * One Room row per offer id, holding that offer's whole list of feature toggles.
 */
package ru.talsalor.data.model.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.talsalor.data.model.domain.FeatureModel

@Entity(tableName = "feature_toggles")
data class FeatureToggleDbModel(
    @PrimaryKey val offerId: Int,
    val toggleList: List<FeatureModel>
)
