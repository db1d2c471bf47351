/*
 * Converts the list columns to and from JSON text for Room. Each element type has one Moshi
 * adapter, built once from a parameterized List type. Each pair of converters writes with toJson
 * and reads back with fromJson. @JvmStatic exposes the converters as static methods.
 */
package ru.talsalor.other.room

import androidx.room.TypeConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ru.talsalor.data.model.domain.CreatorModel
import ru.talsalor.data.model.domain.FeatureModel
import ru.talsalor.data.model.domain.ImageModel

/**
 * Room type converters for the list columns (kept as JSON arrays), and the text of a creators list.
 */
object ListConverter {

    private val moshi = Moshi.Builder().build()
    private val stringListAdapter = listAdapter<String>(String::class.java)
    /**
     * javaObjectType gives the boxed Integer class, because a List parameter holds boxed values.
     */
    private val intListAdapter = listAdapter<Int>(Int::class.javaObjectType)
    private val imageListAdapter = listAdapter<ImageModel>(ImageModel::class.java)
    private val featureListAdapter = listAdapter<FeatureModel>(FeatureModel::class.java)

    /**
     * Builds an adapter for List of the given class. T is not checked against that class, so each
     * caller must pass the class that matches T.
     */
    private fun <T> listAdapter(type: Class<*>): JsonAdapter<List<T>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, type))

    @TypeConverter
    @JvmStatic
    fun stringListToString(list: List<String>): String = stringListAdapter.toJson(list)

    @TypeConverter
    @JvmStatic
    fun stringToStringList(value: String): List<String> = stringListAdapter.fromJson(value)!!

    @TypeConverter
    @JvmStatic
    fun intListToString(list: List<Int>): String = intListAdapter.toJson(list)

    @TypeConverter
    @JvmStatic
    fun stringToIntList(value: String): List<Int> = intListAdapter.fromJson(value)!!

    @TypeConverter
    @JvmStatic
    fun imageListToString(list: List<ImageModel>): String = imageListAdapter.toJson(list)

    @TypeConverter
    @JvmStatic
    fun stringToImageList(value: String): List<ImageModel> = imageListAdapter.fromJson(value)!!

    @TypeConverter
    @JvmStatic
    fun featureListToString(list: List<FeatureModel>): String = featureListAdapter.toJson(list)

    @TypeConverter
    @JvmStatic
    fun stringToFeatureList(value: String): List<FeatureModel> = featureListAdapter.fromJson(value)!!

    /** The creators' names joined with ", "; withType puts each one's type in brackets after it. */
    fun convertCreatorsListToString(creators: List<CreatorModel>, withType: Boolean): String =
        creators.joinToString(", ") { if (withType) "${it.name} (${it.type})" else it.name }
}
