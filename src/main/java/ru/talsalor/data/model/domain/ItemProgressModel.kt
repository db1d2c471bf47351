package ru.talsalor.data.model.domain

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * How far the user got in an item: percent 0..1, the reader's cfi, updatedAt in Unix seconds.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class ItemProgressModel(
    val itemId: Int = -1,
    val itemType: String = "",
    val percent: Double = 0.0,
    val cfi: String? = null,
    val updatedAt: Long = 0L
) : Parcelable
