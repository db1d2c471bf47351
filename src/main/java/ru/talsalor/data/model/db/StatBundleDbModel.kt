package ru.talsalor.data.model.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One reading-statistics sample of an item, kept until it is sent to the server.
 * startLocation/endTime/percentRead are filled by the collector when it closes the sample.
 */
@Entity(tableName = "statistics")
data class StatBundleDbModel(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val itemId: Int,
    val itemType: String,
    val location: Double,
    val startLocation: Double,
    val spentTime: Int,
    val cfi: String,
    val startTime: Long,
    val endTime: Long,
    val chapterNumber: Int,
    val percentRead: Double
)
