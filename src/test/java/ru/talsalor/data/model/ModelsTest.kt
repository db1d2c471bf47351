/*
 * Checks the JSON and Parcel round trips of data models using a plain Moshi instance. In JSON,
 * absent config keys fall back to constructor defaults and an explicit null is rejected. Feature
 * toggles and a nested category tree must read back equal after being written to a Parcel.
 * Robolectric runs the class so the Android Parcel class works in a JVM test.
 */
package ru.talsalor.data.model

import android.os.Parcel
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.talsalor.data.model.domain.FeatureToggleList
import ru.talsalor.data.model.domain.FullOfferModel
import ru.talsalor.data.model.domain.ImageModel
import ru.talsalor.data.model.presentation.CategoryModel

@RunWith(RobolectricTestRunner::class)
class ModelsTest {

    private val moshi = Moshi.Builder().build()

    @Test
    fun offerConfigFromServerJsonKeepsDefaultsForAbsentKeys() {
        // Only three config keys are given, plus an unknown key with nested data; the parsed
        // config must equal one built from those three arguments alone, so every other field kept
        // its default and the unknown key was skipped.
        val offer = moshi.adapter(FullOfferModel::class.java).fromJson(
            """{"id":7,"titles":{"showcaseTitle":"Витрина"},
               "config":{"eventsEnabled":true,"bannersEnabled":false,"uservoiceKey":"k","unknown":{"a":[1]}}}"""
        )!!
        val config = offer.config!!
        assertEquals(7, offer.id)
        assertEquals("Витрина", offer.titles?.showcaseTitle)
        assertTrue(config.eventsEnabled)
        assertFalse(config.bannersEnabled)
        assertEquals("k", config.uservoiceKey)
        assertEquals(FullOfferModel.OfferConfigModel(eventsEnabled = true, bannersEnabled = false, uservoiceKey = "k"), config)
        // all 38 keys present takes the primary constructor
        val full = moshi.adapter(FullOfferModel.OfferConfigModel::class.java)
        // Two non-default values make the round trip prove those fields are written and read back,
        // not just defaulted.
        val every = FullOfferModel.OfferConfigModel(analyticsFirebaseKey = "f", categoryGradient = true)
        assertEquals(every, full.fromJson(full.toJson(every)))
    }

    @Test(expected = JsonDataException::class)
    fun offerConfigRejectsExplicitNull() {
        // A key that may be omitted still fails when it is given as null.
        moshi.adapter(FullOfferModel.OfferConfigModel::class.java).fromJson("""{"loginRequired":null}""")
    }

    @Test
    fun featureTogglesDefaultWhenAbsentAndSurviveParcel() {
        // Only offerId is given, so toggleList must take its default list.
        val toggles = moshi.adapter(FeatureToggleList::class.java).fromJson("""{"offerId":3}""")!!
        assertEquals(FeatureToggleList.DEFAULT_FEATURE_TOGGLE_LIST, toggles.toggleList)
        val parcel = Parcel.obtain()
        toggles.writeToParcel(parcel, 0)
        // The position goes back to 0 after writing so reading starts at the first written value.
        parcel.setDataPosition(0)
        assertEquals(toggles, FeatureToggleList.CREATOR.createFromParcel(parcel))
    }

    @Test
    fun categoryTreeSurvivesParcel() {
        // The tree nests a child category with its own images, so the round trip covers nested
        // category and image lists.
        val category = CategoryModel(
            1, "Фантастика", "ff0000", 5, listOf("book"),
            listOf(CategoryModel(2, "Космос", "00ff00", count = 3, images = listOf(ImageModel("u", 10)))),
            isCompilation = true, count = 4, images = listOf(ImageModel("a", 1), ImageModel("b", 2))
        )
        val parcel = Parcel.obtain()
        category.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals(category, CategoryModel.createFromParcel(parcel))
    }
}
