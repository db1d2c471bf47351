package ru.talsalor.data.model.domain

import com.squareup.moshi.JsonClass

/**
 * A label ("new", "bestseller"...) that the server puts on some items.
 */
@JsonClass(generateAdapter = true)
data class BadgeModel(
    val id: Int = 0,
    val name: String = "",
    val color: String = "",
    val itemIds: List<Int> = emptyList()
)
