package ru.talsalor.data.model.domain

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * A note in a book at cfi; name is the user's text, text the quoted passage.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class NoteModel(
    var id: Int = 0,
    var itemId: Int = -1,
    val cfi: String = "",
    var name: String = "",
    val text: String = "",
    val chapterNumber: Int = 0
) : Parcelable
