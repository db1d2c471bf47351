package ru.talsalor.data.model.net

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * The answers given to one test question (id), sent to the server to score the test.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class AnswerData(
    val id: Int,
    val answers: List<Int>
) : Parcelable
