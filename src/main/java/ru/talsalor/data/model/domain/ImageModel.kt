/*
 * An image's URL and size, parceled by hand as url, width and height, and read back in that same
 * order.
 */
package ru.talsalor.data.model.domain

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageModel(
    val url: String = "",
    val width: Int = 0,
    val height: Int = 0
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    companion object CREATOR : Parcelable.Creator<ImageModel> {
        override fun createFromParcel(parcel: Parcel) =
            ImageModel(parcel.readString()!!, parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<ImageModel?> = arrayOfNulls(size)
    }
}
