package ru.talsalor.data.model.domain

import com.squareup.moshi.JsonClass
import ru.talsalor.data.model.presentation.ItemViewModel

/**
 * The server's verdict on a test's answers: the score out of maxScore, the matching result text
 * and advice, and the items it recommends.
 */
@JsonClass(generateAdapter = true)
data class TestResultModel(
    val score: Int = 0,
    val maxScore: Int = 0,
    val title: String = "",
    val description: String = "",
    val advice: String = "",
    val images: List<ImageModel> = emptyList(),
    val items: List<ItemViewModel> = emptyList()
)
