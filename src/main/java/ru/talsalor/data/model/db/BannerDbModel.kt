package ru.talsalor.data.model.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored banner: its place in the server's list and the whole BannerModel as JSON.
 */
@Entity(tableName = "banners")
data class BannerDbModel(
    @PrimaryKey val position: Int,
    val json: String
)
