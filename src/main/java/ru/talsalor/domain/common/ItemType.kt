/*
 * Kinds of item, each matched to and from a JSON string that is the same for Moshi and for value.
 */
package ru.talsalor.domain.common

import com.squareup.moshi.Json

enum class ItemType(val value: String) {
    @Json(name = "book") BOOK("book"),
    @Json(name = "hybrid") HYBRID("hybrid"),
    @Json(name = "document") DOCUMENT("document"),
    @Json(name = "audio") AUDIO("audio"),
    @Json(name = "video") VIDEO("video"),
    @Json(name = "course") COURSE("course"),
    @Json(name = "test") TEST("test"),
    @Json(name = "game") GAME("game"),
    @Json(name = "unknown") UNKNOWN("unknown");

    companion object {
        /**
         * Compares against every constant's value exactly, so null, "Book" (case differs) or a
         * type the enum lacks all give UNKNOWN.
         */
        fun getEnumFromString(value: String?): ItemType = values().find { it.value == value } ?: UNKNOWN
    }
}
