/*
 * The ten fields are serialized by Moshi under their Kotlin names, so renaming one changes the
 * JSON the server receives.
 */
package ru.talsalor.data.model.net

import com.squareup.moshi.JsonClass
import ru.talsalor.data.model.db.StatBundleDbModel

/**
 * One reading-statistics sample as the server takes it: a StatBundleDbModel without the local id.
 */
@JsonClass(generateAdapter = true)
data class StatisticNetModel(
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
) {
    /**
     * Copies every field but id, in declared order. A field added to StatBundleDbModel must be
     * added here too, or it never reaches the JSON.
     */
    constructor(statistic: StatBundleDbModel) : this(
        statistic.itemId, statistic.itemType, statistic.location, statistic.startLocation, statistic.spentTime,
        statistic.cfi, statistic.startTime, statistic.endTime, statistic.chapterNumber, statistic.percentRead
    )
}
