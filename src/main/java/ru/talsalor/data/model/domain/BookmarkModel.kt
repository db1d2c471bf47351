/*
 * A bookmark at a cfi in an item; id 0 marks one not stored yet.
 */
package ru.talsalor.data.model.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookmarkModel(
    var id: Int = 0,
    var itemId: Int = -1,
    val cfi: String = "",
    val chapterNumber: Int = 0
)
