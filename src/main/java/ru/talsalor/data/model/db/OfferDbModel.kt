package ru.talsalor.data.model.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored offer: the whole FullOfferModel as JSON.
 */
@Entity(tableName = "offers")
data class OfferDbModel(
    @PrimaryKey val id: Int,
    val json: String
)
