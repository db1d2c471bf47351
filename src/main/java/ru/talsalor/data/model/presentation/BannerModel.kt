package ru.talsalor.data.model.presentation

import com.squareup.moshi.JsonClass
import ru.talsalor.data.model.domain.ImageModel

/**
 * targetType is an item type value, "category" or "url"; targetId and targetSubType go with the
 * first two, targetUrl with the last.
 */
@JsonClass(generateAdapter = true)
data class BannerModel(
    val id: Int = 0,
    val name: String = "",
    val targetType: String = "",
    val targetId: Int = -1,
    val targetSubType: String = "",
    val targetUrl: String = "",
    val images: List<ImageModel> = emptyList()
)
