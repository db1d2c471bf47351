/*
 * Book-list filters; Moshi reads and writes them by the same strings kept in value.
 */
package ru.talsalor.domain.common

import com.squareup.moshi.Json

enum class FilterType(val value: String) {
    @Json(name = "books_only") BOOKS_ONLY("books_only"),
    @Json(name = "books_and_hybrids") BOOKS_AND_HYBRIDS("books_and_hybrids")
}
