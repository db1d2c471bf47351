/*
 * Holds a category tree node that Moshi can build from JSON through a generated adapter and that
 * Android can pass in a Parcel. writeToParcel writes the fields in a fixed order. Each list is
 * prefixed with its size, and child categories are written by recursive calls.
 * CREATOR.createFromParcel reads the values back in exactly that order and rebuilds the nested
 * children, so the two methods must always be changed together.
 */
package ru.talsalor.data.model.presentation

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import ru.talsalor.data.model.domain.ImageModel

@JsonClass(generateAdapter = true)
data class CategoryModel(
    val id: Int = 0,
    val name: String = "",
    val color: String = "",
    val weight: Int = 0,
    val type: List<String> = ArrayList(),
    var children: List<CategoryModel> = ArrayList(),
    val isCompilation: Boolean = false,
    val count: Int = 0,
    val images: List<ImageModel> = listOf()
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(color)
        parcel.writeInt(weight)
        parcel.writeStringList(type)
        // The count tells createFromParcel how many nested records follow. Each child writes its
        // whole subtree before its next sibling.
        parcel.writeInt(children.size)
        children.forEach { it.writeToParcel(parcel, flags) }
        // The Boolean is stored as 1 or 0. On reading, any nonzero value counts as true.
        parcel.writeInt(if (isCompilation) 1 else 0)
        parcel.writeInt(count)
        parcel.writeInt(images.size)
        images.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<CategoryModel> {
        override fun createFromParcel(parcel: Parcel): CategoryModel {
            val id = parcel.readInt()
            // The !! throws if a null string is read. writeToParcel never writes one here, because
            // name and color are non-null.
            val name = parcel.readString()!!
            val color = parcel.readString()!!
            val weight = parcel.readInt()
            val type = parcel.createStringArrayList()!!
            val childrenSize = parcel.readInt()
            val children = ArrayList<CategoryModel>(childrenSize)
            for (i in 0 until childrenSize) {
                // Each recursive call consumes one complete child record. For a node with two
                // children, it reads the count 2, then both full child subtrees, and only then
                // isCompilation.
                children.add(CREATOR.createFromParcel(parcel))
            }
            val isCompilation = parcel.readInt() != 0
            val count = parcel.readInt()
            val imagesSize = parcel.readInt()
            val images = ArrayList<ImageModel>(imagesSize)
            for (i in 0 until imagesSize) {
                images.add(ImageModel.CREATOR.createFromParcel(parcel))
            }
            return CategoryModel(id, name, color, weight, type, children, isCompilation, count, images)
        }

        override fun newArray(size: Int): Array<CategoryModel?> {
            return arrayOfNulls(size)
        }
    }
}
