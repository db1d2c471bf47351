/*
 * One named feature switch, parceled by hand. Fields are written as id, key and flag (1 or 0) and
 * read back in that order.
 */
package ru.talsalor.data.model.domain

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeatureModel(
    val featureId: Int = -1,
    val featureKey: String = "",
    val enabled: Boolean = false
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(featureId)
        parcel.writeString(featureKey)
        parcel.writeInt(if (enabled) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<FeatureModel> {
        override fun createFromParcel(parcel: Parcel) =
            FeatureModel(parcel.readInt(), parcel.readString()!!, parcel.readInt() != 0)

        override fun newArray(size: Int): Array<FeatureModel?> = arrayOfNulls(size)
    }
}
