package ru.talsalor.data.model.domain

import com.squareup.moshi.JsonClass

/**
 * The user's relation to one item: owned (purchased), in the wishlist, archived; pending while a
 * store purchase waits for payment.
 */
@JsonClass(generateAdapter = true)
data class InventoryModel(
    val itemId: Int = -1,
    val purchased: Boolean = false,
    val inWishlist: Boolean = false,
    val archived: Boolean = false,
    val pending: Boolean = false,
    val updatedAt: Long = 0L
)
