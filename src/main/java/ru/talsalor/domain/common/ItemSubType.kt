/*
 * Item subtype keyed by its JSON string; null or unmatched strings map to UNKNOWN.
 */
package ru.talsalor.domain.common

import com.squareup.moshi.Json

enum class ItemSubType(val value: String) {
    @Json(name = "full") FULL("full"),
    @Json(name = "unknown") UNKNOWN("unknown");

    companion object {
        fun getEnumFromString(value: String?): ItemSubType = values().find { it.value == value } ?: UNKNOWN
    }
}
