/*
 * A test question's answer choice: an id and its text, JSON-mapped and parcelable.
 */
package ru.talsalor.data.model.domain

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class TestAnswerModel(
    val id: Int = 0,
    val text: String = ""
) : Parcelable
