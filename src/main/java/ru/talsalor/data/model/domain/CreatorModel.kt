package ru.talsalor.data.model.domain

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * An author, narrator, translator... of an item; type tells which.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class CreatorModel(
    val id: Int = 0,
    val name: String = "",
    val type: String = ""
) : Parcelable
