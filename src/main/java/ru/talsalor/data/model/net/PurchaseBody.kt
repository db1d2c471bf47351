package ru.talsalor.data.model.net

import com.squareup.moshi.JsonClass

/**
 * A store receipt to verify: the purchase's original JSON, its SKU, and whether it was bought now
 * (false when purchases are restored).
 */
@JsonClass(generateAdapter = true)
data class PurchaseBody(
    val purchaseJson: String,
    val sku: String,
    val isNewPurchase: Boolean
)
