/*
 * A test question with its text, answer choices and images; each list is empty when the JSON omits
 * it.
 */
package ru.talsalor.data.model.domain

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class TestQuestionModel(
    val id: Int = 0,
    val text: String = "",
    val answers: List<TestAnswerModel> = emptyList(),
    val images: List<ImageModel> = emptyList()
) : Parcelable
